/*
 * Holds final references to a form's views: four EditText inputs, two plain CheckBoxes, a custom
 * agreement check box, a LinearLayout and four TextViews. There is no inflate or bind method, so
 * the caller must find each view and pass it in constructor order. The constructor just copies
 * each argument, and getRoot returns the stored root.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

/** The views of its layout that RegisterActivity looks up, by id (camelCase); rootView is the layout's root. */
public final class AgreementFormBinding implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final android.widget.CheckBox cbPasswordPreview;
    public final android.widget.CheckBox cbPasswordPreviewAgain;
    public final com.selviro.ai.ui.customview.AgreementCheckBox cbUserAgreeCheck;
    public final android.widget.LinearLayout llPhoneCode;
    public final android.widget.TextView tvGetVcode;
    /**
     * Typed EditText despite the tv prefix, so it exposes editable text; the same holds for
     * tvPasswordAgain, tvUserId and tvVcode.
     */
    public final android.widget.EditText tvPassword;
    public final android.widget.EditText tvPasswordAgain;
    public final android.widget.TextView tvPhoneCode;
    public final android.widget.TextView tvRegister;
    public final android.widget.TextView tvToLogin;
    public final android.widget.EditText tvUserId;
    public final android.widget.EditText tvVcode;

    /**
     * cbPasswordPreview and cbPasswordPreviewAgain share a type and are adjacent, as are several
     * TextView and EditText parameters, so a swapped pair compiles without complaint.
     */
    public AgreementFormBinding(androidx.constraintlayout.widget.ConstraintLayout rootView,
            android.widget.CheckBox cbPasswordPreview,
            android.widget.CheckBox cbPasswordPreviewAgain,
            com.selviro.ai.ui.customview.AgreementCheckBox cbUserAgreeCheck,
            android.widget.LinearLayout llPhoneCode,
            android.widget.TextView tvGetVcode,
            android.widget.EditText tvPassword,
            android.widget.EditText tvPasswordAgain,
            android.widget.TextView tvPhoneCode,
            android.widget.TextView tvRegister,
            android.widget.TextView tvToLogin,
            android.widget.EditText tvUserId,
            android.widget.EditText tvVcode) {
        this.rootView = rootView;
        this.cbPasswordPreview = cbPasswordPreview;
        this.cbPasswordPreviewAgain = cbPasswordPreviewAgain;
        this.cbUserAgreeCheck = cbUserAgreeCheck;
        this.llPhoneCode = llPhoneCode;
        this.tvGetVcode = tvGetVcode;
        this.tvPassword = tvPassword;
        this.tvPasswordAgain = tvPasswordAgain;
        this.tvPhoneCode = tvPhoneCode;
        this.tvRegister = tvRegister;
        this.tvToLogin = tvToLogin;
        this.tvUserId = tvUserId;
        this.tvVcode = tvVcode;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
