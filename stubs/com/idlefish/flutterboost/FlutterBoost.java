// Stand-in for flutter_boost's FlutterBoost singleton: keeps the plugin's delegate, opens routes
// through it, and tracks the current activity through its activity lifecycle callbacks.
package com.idlefish.flutterboost;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Lifecycle callbacks record the created or resumed activity as current and clear it when that
 * activity is destroyed; unlike flutter_boost, they send no foreground or background events.
 */
public final class FlutterBoost {
    private static final class LazyHolder {
        static final FlutterBoost INSTANCE = new FlutterBoost();
    }

    public static FlutterBoost instance() {
        return LazyHolder.INSTANCE;
    }

    private final FlutterBoostPlugin plugin = new FlutterBoostPlugin();
    private Activity topActivity;

    public FlutterBoostPlugin getPlugin() {
        return plugin;
    }

    public Activity currentActivity() {
        return topActivity;
    }

    public void open(FlutterBoostRouteOptions options) {
        plugin.getDelegate().pushFlutterRoute(options);
    }

    public static final class BoostActivityLifecycle implements Application.ActivityLifecycleCallbacks {
        public BoostActivityLifecycle(boolean isBackForegroundEventOverridden) {
        }

        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            LazyHolder.INSTANCE.topActivity = activity;
        }

        public void onActivityStarted(Activity activity) {
        }

        public void onActivityResumed(Activity activity) {
            LazyHolder.INSTANCE.topActivity = activity;
        }

        public void onActivityPaused(Activity activity) {
        }

        public void onActivityStopped(Activity activity) {
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        public void onActivityDestroyed(Activity activity) {
            if (LazyHolder.INSTANCE.topActivity == activity) LazyHolder.INSTANCE.topActivity = null;
        }
    }
}
