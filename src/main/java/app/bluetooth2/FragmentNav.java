/*
 * Adds a fragment to the activity's fragment container, but only when PermissionChecker allows the
 * given tag.
 */
package app.bluetooth2;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.telrizo.control.R;

import app.util.PermissionChecker;
import androidx.fragment.app.Fragment;

abstract public class FragmentNav {
  public static void showFragmentIfPermitted(FragmentActivity activity, String tag, Fragment fragmentCallback) {
    if (PermissionChecker.isAllowed(activity, tag)) {
      FragmentManager fragmentManager = activity.getSupportFragmentManager();
      // The tag names both the fragment and its back-stack entry, so Back removes it; when the
      // permission check fails, nothing happens and nothing is reported.
      fragmentManager.beginTransaction()
          .add(R.id.fragment_container, fragmentCallback, tag)
          .addToBackStack(tag)
          .commitAllowingStateLoss();
    }
  }
}
