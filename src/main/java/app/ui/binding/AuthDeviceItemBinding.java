/*
 * Bundles a list item's root ConstraintLayout with four TextViews in final fields, filled once by
 * the constructor.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of ai_item_device_auth_info.
 */
public final class AuthDeviceItemBinding implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    public final android.widget.TextView statusText;
    public final android.widget.TextView macText;
    public final android.widget.TextView nameText;
    public final android.widget.TextView validityText;

    /**
     * All four non-root parameters are TextViews, taken in the order status, mac, name, validity.
     * Swapping two compiles without error but binds text to the wrong view, and no argument is
     * checked for null.
     */
    public AuthDeviceItemBinding(androidx.constraintlayout.widget.ConstraintLayout root, android.widget.TextView statusText, android.widget.TextView macText, android.widget.TextView nameText, android.widget.TextView validityText) {
        this.root = root;
        this.statusText = statusText;
        this.macText = macText;
        this.nameText = nameText;
        this.validityText = validityText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
