/*
 * Keeps a screen's root ConstraintLayout and eight child views as public final fields. The
 * constructor only assigns them, and getRoot returns the root typed as ConstraintLayout.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

/** The views of its layout that BindPhoneActivity looks up, by id (camelCase); rootView is the layout's root. */
public final class BindPhoneBinding implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final android.widget.ImageView ivBack;
    public final android.widget.LinearLayout llPhoneCode;
    public final android.widget.TextView tvChange;
    public final android.widget.TextView tvGetVcode;
    public final android.widget.TextView tvNotBind;
    public final android.widget.TextView tvPhoneCode;
    /**
     * Typed EditText despite the tv prefix, so it accepts input; the same holds for tvVcode below.
     */
    public final android.widget.EditText tvUserId;
    public final android.widget.EditText tvVcode;

    /**
     * Parameters bind by position, without null checks. The four TextView parameters from tvChange
     * to tvPhoneCode, and the two trailing EditTexts, are easy to swap. Such a swap compiles but
     * points a field at the wrong view.
     */
    public BindPhoneBinding(androidx.constraintlayout.widget.ConstraintLayout rootView,
            android.widget.ImageView ivBack,
            android.widget.LinearLayout llPhoneCode,
            android.widget.TextView tvChange,
            android.widget.TextView tvGetVcode,
            android.widget.TextView tvNotBind,
            android.widget.TextView tvPhoneCode,
            android.widget.EditText tvUserId,
            android.widget.EditText tvVcode) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.llPhoneCode = llPhoneCode;
        this.tvChange = tvChange;
        this.tvGetVcode = tvGetVcode;
        this.tvNotBind = tvNotBind;
        this.tvPhoneCode = tvPhoneCode;
        this.tvUserId = tvUserId;
        this.tvVcode = tvVcode;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
