/*
 * Holds a root ConstraintLayout and one OptionWheelLayout in final fields set by the constructor;
 * getRoot returns the root as a View.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.gzuliyujiang.wheelpicker.widget.OptionWheelLayout;

import androidx.viewbinding.ViewBinding;

public final class WheelPickerBinding implements ViewBinding {
    /** The root view of this binding. Equivalent to {@link #getRoot()}. */
    public final ConstraintLayout root;

    /** Wheel picker (single-option). */
    public final OptionWheelLayout wheelPicker;

    public WheelPickerBinding(ConstraintLayout root, OptionWheelLayout wheelPicker) {
        this.root = root;
        this.wheelPicker = wheelPicker;
    }

    /**
     * Typed View; use the root field to get the ConstraintLayout without casting.
     */
    @Override
    public final View getRoot() {
        return root;
    }
}
