package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class LoginFormBinding implements ViewBinding {
    /** The root view of this binding. Equivalent to {@link #getRoot()}. */
    public final ConstraintLayout root;

    /** CheckBox #1. */
    public final CheckBox checkBoxOne;

    /** CheckBox #2. */
    public final CheckBox checkBoxTwo;

    /** LinearLayout container. */
    public final LinearLayout container;

    /** TextView #1 label. */
    public final TextView labelOne;

    /** EditText input #1. */
    public final EditText inputOne;

    /** EditText input #2. */
    public final EditText inputTwo;

    /** TextView #2 label. */
    public final TextView labelTwo;

    /** TextView #3 label. */
    public final TextView labelThree;

    /** EditText input #4. */
    public final EditText inputFour;

    /** EditText input #3. */
    public final EditText inputThree;

    /**
     * Same shape as RegisterFormBinding: inputThree is passed before inputFour, opposite to the
     * declarations. Both are EditTexts, so a swap compiles unnoticed.
     */
    public LoginFormBinding(ConstraintLayout root, CheckBox checkBoxOne, CheckBox checkBoxTwo,
            LinearLayout container, TextView labelOne, EditText inputOne, EditText inputTwo,
            TextView labelTwo, TextView labelThree, EditText inputThree, EditText inputFour) {
        // Nothing is null-checked. Every field is final and fixed once constructed.
        this.root = root;
        this.checkBoxOne = checkBoxOne;
        this.checkBoxTwo = checkBoxTwo;
        this.container = container;
        this.labelOne = labelOne;
        this.inputOne = inputOne;
        this.inputTwo = inputTwo;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.inputThree = inputThree;
        this.inputFour = inputFour;
    }

    /**
     * Returns the same object as the root field.
     */
    @Override
    public final View getRoot() {
        return root;
    }
}
