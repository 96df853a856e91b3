/*
 * Bundles a root ConstraintLayout and ten other views into final public fields, which the
 * constructor fills once, so callers reach each view directly; getRoot returns the root.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

/** The views of its layout that LoginActivity looks up, by id (camelCase); rootView is the layout's root. */
public final class AgreementFormBinding2 implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final android.widget.CheckBox cbPasswordPreview;
    public final com.selviro.ai.ui.customview.AgreementCheckBox cbUserAgreeCheck;
    public final android.widget.LinearLayout llPhoneCode;
    public final android.widget.LinearLayout llWechat;
    public final android.widget.TextView tvForgetPassword;
    public final android.widget.TextView tvLogin;
    /**
     * This field is typed EditText even though it shares the tv prefix of the plain TextViews;
     * tvUserId is typed the same way.
     */
    public final android.widget.EditText tvPassword;
    public final android.widget.TextView tvPhoneCode;
    public final android.widget.TextView tvRegister;
    public final android.widget.EditText tvUserId;

    /**
     * Each argument is stored as given, with no null check, so a missing view only shows up when
     * its field is used. Same-typed parameters, such as the four TextViews, still compile if
     * swapped, so keep to the declared order.
     */
    public AgreementFormBinding2(androidx.constraintlayout.widget.ConstraintLayout rootView,
            android.widget.CheckBox cbPasswordPreview,
            com.selviro.ai.ui.customview.AgreementCheckBox cbUserAgreeCheck,
            android.widget.LinearLayout llPhoneCode,
            android.widget.LinearLayout llWechat,
            android.widget.TextView tvForgetPassword,
            android.widget.TextView tvLogin,
            android.widget.EditText tvPassword,
            android.widget.TextView tvPhoneCode,
            android.widget.TextView tvRegister,
            android.widget.EditText tvUserId) {
        this.rootView = rootView;
        this.cbPasswordPreview = cbPasswordPreview;
        this.cbUserAgreeCheck = cbUserAgreeCheck;
        this.llPhoneCode = llPhoneCode;
        this.llWechat = llWechat;
        this.tvForgetPassword = tvForgetPassword;
        this.tvLogin = tvLogin;
        this.tvPassword = tvPassword;
        this.tvPhoneCode = tvPhoneCode;
        this.tvRegister = tvRegister;
        this.tvUserId = tvUserId;
    }

    /**
     * Returns ConstraintLayout, a covariant narrowing of ViewBinding's View, so callers need no
     * cast.
     */
    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
