/*
 * Tracks the resumed activity in a static field: a resume stores it, and a pause or destroy clears
 * it only when that activity is the one stored.
 */
package app.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Записывает какая Activity сейчас активна.
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Holds null between a pause and the next resume; readers get whichever activity resumed last.
     */
    public static Activity current;

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // The identity check stops a late pause or destroy of another activity from clearing the
        // one now resumed.
        if (current == activity) {
            current = null;
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        if (current == activity) {
            current = null;
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        current = activity;
    }

    @Override
    public final void onActivitySaveInstanceState(
            Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {

    }

    @Override
    public final void onActivityStopped(Activity activity) {

    }


}
