/*
 * Bottom bar callbacks; only onCheckedStateChanged must be implemented, the rest are no-ops.
 */
package app.navbar;

public abstract class BottomNavListener {

    public void onShow() {
    }

    public abstract void onCheckedStateChanged();

    public void onEmptyChecked() {
    }

    public void onHide() {
    }

}
