package app.util;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

/**
 * Checks made before a screen shows a fragment or asks for permissions.
 */
public final class PermissionChecker {
    private PermissionChecker() {
    }

    /** True when there is no activity or it is finishing or destroyed. */
    public static boolean isActivityGone(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /** A fragment under tag may be shown while the activity lives and none with that tag is shown. */
    public static boolean isAllowed(FragmentActivity activity, String tag) {
        return !isActivityGone(activity) && activity.getSupportFragmentManager().findFragmentByTag(tag) == null;
    }
}
