package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Subtitle label
 */
public final class SubtitleBinding implements ViewBinding {
    /** The root view of this binding. Equivalent to {@link #getRoot()}. */
    public final ConstraintLayout root;

    /** TextView label. */
    public final TextView label;

    /**
     * Same shape as TitleBinding. The arguments are kept without null checks, and the fields never
     * change afterwards.
     */
    public SubtitleBinding(ConstraintLayout root, TextView label) {
        this.root = root;
        this.label = label;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
