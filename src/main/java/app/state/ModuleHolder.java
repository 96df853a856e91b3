package app.state;

import android.content.Context;

/**
 * The AI module's hold on the application context, attached once by FeatureAi.init.
 */
public final class ModuleHolder {
    public static final ModuleHolder instance = new ModuleHolder();
    public Context context;

    public void attach(Context context) {
        this.context = context.getApplicationContext();
    }
}
