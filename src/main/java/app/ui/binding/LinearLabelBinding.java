/*
 * Pairs a root LinearLayout with one TextView in final fields; getRoot returns the root as a View.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * LinearLayout label
 */
public final class LinearLabelBinding implements ViewBinding {
    /**
     * This is also what getRoot returns, kept as LinearLayout so callers need no cast.
     */
    public final LinearLayout root;

    /** TextView label. */
    public final TextView label;

    public LinearLabelBinding(LinearLayout root, TextView label) {
        this.root = root;
        this.label = label;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
