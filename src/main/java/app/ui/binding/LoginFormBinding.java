/*
 * Keeps a root ConstraintLayout and ten views in final public fields set once by the constructor:
 * two CheckBoxes, four EditTexts, three TextViews and a LinearLayout. getRoot returns the root.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

/** The views of its layout that RetrievePasswordActivity looks up, by id (camelCase); rootView is the layout's root. */
public final class LoginFormBinding implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final android.widget.CheckBox cbPasswordPreview;
    public final android.widget.CheckBox cbPasswordPreviewAgain;
    public final android.widget.LinearLayout llPhoneCode;
    public final android.widget.TextView tvGetVcode;
    /**
     * Four of the tv-prefixed fields are EditText, not plain TextView: this one, tvPasswordAgain,
     * tvUserId and tvVcode.
     */
    public final android.widget.EditText tvPassword;
    public final android.widget.EditText tvPasswordAgain;
    public final android.widget.TextView tvPhoneCode;
    public final android.widget.TextView tvRetrievePassword;
    public final android.widget.EditText tvUserId;
    public final android.widget.EditText tvVcode;

    /**
     * Each argument goes straight into its field, unchecked for null. With four EditText and three
     * TextView parameters side by side, a swapped pair compiles and binds the wrong view, so
     * follow the declared order.
     */
    public LoginFormBinding(androidx.constraintlayout.widget.ConstraintLayout rootView,
            android.widget.CheckBox cbPasswordPreview,
            android.widget.CheckBox cbPasswordPreviewAgain,
            android.widget.LinearLayout llPhoneCode,
            android.widget.TextView tvGetVcode,
            android.widget.EditText tvPassword,
            android.widget.EditText tvPasswordAgain,
            android.widget.TextView tvPhoneCode,
            android.widget.TextView tvRetrievePassword,
            android.widget.EditText tvUserId,
            android.widget.EditText tvVcode) {
        this.rootView = rootView;
        this.cbPasswordPreview = cbPasswordPreview;
        this.cbPasswordPreviewAgain = cbPasswordPreviewAgain;
        this.llPhoneCode = llPhoneCode;
        this.tvGetVcode = tvGetVcode;
        this.tvPassword = tvPassword;
        this.tvPasswordAgain = tvPasswordAgain;
        this.tvPhoneCode = tvPhoneCode;
        this.tvRetrievePassword = tvRetrievePassword;
        this.tvUserId = tvUserId;
        this.tvVcode = tvVcode;
    }

    /**
     * Returns ConstraintLayout, narrower than ViewBinding's View, so no cast is needed.
     */
    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
