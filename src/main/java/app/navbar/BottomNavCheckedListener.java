/*
 * Copies a checkbox change into navBar.d.y and navBar.c, then tells navBar.e, if set, that the
 * state changed, and also calls onEmptyChecked when checked while navBar.d.b0 is empty.
 */
package app.navbar;

import android.widget.CompoundButton;

import com.luck.picture.lib.widget.BottomNavBar;

public final class BottomNavCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final BottomNavBar navBar;

    public BottomNavCheckedListener(BottomNavBar navBar) {
        this.navBar = navBar;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        navBar.d.y = isChecked;
        navBar.c.setChecked(isChecked);
        BottomNavListener listener = navBar.e;
        // Without a listener the state is still copied; only the notifications are skipped.
        if (listener != null) {
            listener.onCheckedStateChanged();
            if (isChecked && navBar.d.b0.size() == 0) {
                navBar.e.onEmptyChecked();
            }
        }
    }
}
