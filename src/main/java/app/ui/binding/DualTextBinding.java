package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Two TextViews
 */
public final class DualTextBinding implements ViewBinding {
    /** The root view of this binding. Equivalent to {@link #getRoot()}. */
    public final TextView root;

    /** Second TextView. */
    public final TextView label;

    /**
     * The root is itself a TextView, so getRoot returns a text view rather than a layout.
     */
    public DualTextBinding(TextView root, TextView label) {
        this.root = root;
        this.label = label;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
