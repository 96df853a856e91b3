package app;

import android.content.Context;

/** The application context, for code that outlives the screens (set when a device link is bound). */
public final class ContextHolder {
    public Context context;

    public static final class Holder {
        public static final ContextHolder INSTANCE = new ContextHolder();
    }
}
