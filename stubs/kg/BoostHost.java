// Stand-in for flutter_boost's FlutterBoost singleton (under the app's made-up name): keeps the
// plugin's delegate, opens routes through it, and tracks the current activity through its
// activity lifecycle callbacks.
package kg;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class BoostHost {
    public static final class Holder {
        public static final BoostHost INSTANCE = new BoostHost();
    }

    /** FlutterBoostPlugin */
    public static final class Plugin {
        public PageDelegate delegate;
    }

    private final Plugin plugin = new Plugin();
    private Activity topActivity;

    public Plugin getPlugin() {
        return plugin;
    }

    public Activity currentActivity() {
        return topActivity;
    }

    public void open(RouteOptions options) {
        plugin.delegate.openPage(options);
    }

    public static final class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        public LifecycleCallbacks(boolean isBackForegroundEventOverridden) {
        }

        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            Holder.INSTANCE.topActivity = activity;
        }

        public void onActivityStarted(Activity activity) {
        }

        public void onActivityResumed(Activity activity) {
            Holder.INSTANCE.topActivity = activity;
        }

        public void onActivityPaused(Activity activity) {
        }

        public void onActivityStopped(Activity activity) {
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        public void onActivityDestroyed(Activity activity) {
            if (Holder.INSTANCE.topActivity == activity) Holder.INSTANCE.topActivity = null;
        }
    }
}
