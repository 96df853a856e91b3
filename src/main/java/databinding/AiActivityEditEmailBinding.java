/*
 * Keeps the views of the edit email screen: two EditText inputs, the text to request a code, the
 * text to confirm the change, and the back arrow. getRoot hands out the ConstraintLayout root for
 * ViewBinding callers.
 */
package databinding;

import androidx.viewbinding.ViewBinding;

/** The views of its layout that EditEmailActivity looks up, by id (camelCase); rootView is the layout's root. */
public final class AiActivityEditEmailBinding implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final android.widget.ImageView arrowView;
    public final android.widget.TextView changeView;
    public final android.widget.TextView getVcodeView;
    /**
     * userIdInput and vcodeInput are both EditTexts; which one holds what is fixed only by the
     * constructor order.
     */
    public final android.widget.EditText userIdInput;
    public final android.widget.EditText vcodeInput;

    /**
     * Assigns the arguments directly, with no lookups and no null checks.
     */
    public AiActivityEditEmailBinding(androidx.constraintlayout.widget.ConstraintLayout rootView,
            android.widget.ImageView arrowView,
            android.widget.TextView changeView,
            android.widget.TextView getVcodeView,
            android.widget.EditText userIdInput,
            android.widget.EditText vcodeInput) {
        this.rootView = rootView;
        this.arrowView = arrowView;
        this.changeView = changeView;
        this.getVcodeView = getVcodeView;
        this.userIdInput = userIdInput;
        this.vcodeInput = vcodeInput;
    }

    /**
     * Returns rootView.
     */
    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
