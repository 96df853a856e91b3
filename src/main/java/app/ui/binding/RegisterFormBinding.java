/*
 * Stores a root ConstraintLayout and ten views in final public fields that the constructor fills
 * once: two CheckBoxes, four EditTexts, three TextViews and a LinearLayout. getRoot hands back the
 * root.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

/** The views of its layout that EditPasswordActivity looks up, by id (camelCase); rootView is the layout's root. */
public final class RegisterFormBinding implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final android.widget.CheckBox passwordPreview;
    public final android.widget.CheckBox passwordPreviewAgain;
    public final android.widget.LinearLayout phoneCodeLayout;
    /**
     * Despite the get prefix, this is a field holding a TextView, not an accessor method.
     */
    public final android.widget.TextView getVcodeView;
    public final android.widget.EditText passwordInput;
    public final android.widget.EditText passwordAgainInput;
    public final android.widget.TextView phoneCodeView;
    public final android.widget.TextView retrievePasswordView;
    public final android.widget.EditText userIdInput;
    public final android.widget.EditText vcodeInput;

    /**
     * No argument is checked, so a null view stays null in its field until something touches it.
     * The two CheckBox, three TextView and four EditText parameters compile in any order within
     * their type, so keep to this list when calling.
     */
    public RegisterFormBinding(androidx.constraintlayout.widget.ConstraintLayout rootView,
            android.widget.CheckBox passwordPreview,
            android.widget.CheckBox passwordPreviewAgain,
            android.widget.LinearLayout phoneCodeLayout,
            android.widget.TextView getVcodeView,
            android.widget.EditText passwordInput,
            android.widget.EditText passwordAgainInput,
            android.widget.TextView phoneCodeView,
            android.widget.TextView retrievePasswordView,
            android.widget.EditText userIdInput,
            android.widget.EditText vcodeInput) {
        this.rootView = rootView;
        this.passwordPreview = passwordPreview;
        this.passwordPreviewAgain = passwordPreviewAgain;
        this.phoneCodeLayout = phoneCodeLayout;
        this.getVcodeView = getVcodeView;
        this.passwordInput = passwordInput;
        this.passwordAgainInput = passwordAgainInput;
        this.phoneCodeView = phoneCodeView;
        this.retrievePasswordView = retrievePasswordView;
        this.userIdInput = userIdInput;
        this.vcodeInput = vcodeInput;
    }

    /**
     * Overrides with the narrower ConstraintLayout return type, so callers need no cast.
     */
    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
