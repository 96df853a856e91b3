package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Label
 */
public final class LabelBinding implements ViewBinding {
    /** The root view of this binding. Equivalent to {@link #getRoot()}. */
    public final ConstraintLayout root;

    /** Label TextView. */
    public final TextView label;

    /**
     * Keeps both views as passed, without null checks. The fields are final and set only here.
     */
    public LabelBinding(ConstraintLayout root, TextView label) {
        this.root = root;
        this.label = label;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
