/*
 * Holds a root layout and one EditText that callers locate elsewhere; there is no inflate, and
 * getRoot returns the root widened to View.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

public final class InputBinding implements ViewBinding {
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout root;

    @androidx.annotation.NonNull
    public final android.widget.EditText inputField;

    /**
     * Both parameters are marked NonNull, but nothing checks them at run time.
     */
    public InputBinding(
            @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout root,
            @androidx.annotation.NonNull android.widget.EditText inputField) {
        this.root = root;
        this.inputField = inputField;
    }

    @Override
    @androidx.annotation.NonNull
    public final android.view.View getRoot() {
        return root;
    }

}
