package app.util;

import android.app.Application;
import android.content.Context;

/**
 * The context the AI module runs in: set by FeatureAi.init, cleared by its release. get() gives
 * its Application (callers in app/* need Application), null before init.
 */
public final class AppContext {
    public static Context context;

    private AppContext() {
    }

    public static Application get() {
        return context == null ? null : (Application) context.getApplicationContext();
    }

    public static Application getApplication() {
        return get();
    }

    public static Application getInstance() {
        return get();
    }
}
