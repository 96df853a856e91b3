package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class RegisterFormBinding implements ViewBinding {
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
     * The last two parameters are inputThree then inputFour, the reverse of the field
     * declarations. Both are EditTexts, so swapped arguments compile and each field gets the other
     * view.
     */
    public RegisterFormBinding(ConstraintLayout root, CheckBox checkBoxOne, CheckBox checkBoxTwo,
            LinearLayout container, TextView labelOne, EditText inputOne, EditText inputTwo,
            TextView labelTwo, TextView labelThree, EditText inputThree, EditText inputFour) {
        // No argument is null-checked. The fields are final and fixed after construction.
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
