/*
 * Pairs a list item's root ConstraintLayout with two TextViews kept in final fields.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of ai_item_country_code.
 */
public final class CountryCodeBinding implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    public final android.widget.TextView countryName;
    public final android.widget.TextView phoneCode;

    /**
     * Both TextView parameters share a type, so passing phoneCode before countryName compiles but
     * shows each value in the other's view.
     */
    public CountryCodeBinding(androidx.constraintlayout.widget.ConstraintLayout root, android.widget.TextView countryName, android.widget.TextView phoneCode) {
        this.root = root;
        this.countryName = countryName;
        this.phoneCode = phoneCode;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
