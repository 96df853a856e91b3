/*
 * Holds final references to a page's views: a ShapeableImageView avatar, rows built from
 * ShapeLinearLayout, text labels and a second ConstraintLayout. Nothing here does lookups, so the
 * caller must resolve every view and pass it in constructor order; the constructor only assigns
 * fields. getRoot returns the first ConstraintLayout, not clDeviceActivation.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

/** The views of its layout that UserInfoActivity looks up, by id (camelCase); rootView is the layout's root. */
public final class SettingsItemBinding implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    /**
     * Same type as rootView and the very next parameter, so swapping the two compiles and makes
     * getRoot return the inner layout instead of the root.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout clDeviceActivation;
    /**
     * A Material ShapeableImageView, so its corner shape is set through its shape appearance model
     * rather than by editing the image.
     */
    public final com.google.android.material.imageview.ShapeableImageView ivAvatar;
    public final android.widget.ImageView ivBack;
    public final android.widget.LinearLayout llAvatar;
    /**
     * Five ShapeLinearLayout rows sit in consecutive parameters from llDeleteAccount to llPhone;
     * argument order alone keeps each row in its field.
     */
    public final com.hjq.shape.layout.ShapeLinearLayout llDeleteAccount;
    public final com.hjq.shape.layout.ShapeLinearLayout llEmail;
    public final com.hjq.shape.layout.ShapeLinearLayout llNickname;
    public final com.hjq.shape.layout.ShapeLinearLayout llPassword;
    public final com.hjq.shape.layout.ShapeLinearLayout llPhone;
    /**
     * tvEmail, tvLogout, tvNickname, tvNicknameTitle and tvPhone are five consecutive TextViews,
     * so a misordered argument among them compiles and binds the wrong view.
     */
    public final android.widget.TextView tvEmail;
    public final android.widget.TextView tvLogout;
    public final android.widget.TextView tvNickname;
    public final android.widget.TextView tvNicknameTitle;
    public final android.widget.TextView tvPhone;

    public SettingsItemBinding(androidx.constraintlayout.widget.ConstraintLayout rootView,
            androidx.constraintlayout.widget.ConstraintLayout clDeviceActivation,
            com.google.android.material.imageview.ShapeableImageView ivAvatar,
            android.widget.ImageView ivBack,
            android.widget.LinearLayout llAvatar,
            com.hjq.shape.layout.ShapeLinearLayout llDeleteAccount,
            com.hjq.shape.layout.ShapeLinearLayout llEmail,
            com.hjq.shape.layout.ShapeLinearLayout llNickname,
            com.hjq.shape.layout.ShapeLinearLayout llPassword,
            com.hjq.shape.layout.ShapeLinearLayout llPhone,
            android.widget.TextView tvEmail,
            android.widget.TextView tvLogout,
            android.widget.TextView tvNickname,
            android.widget.TextView tvNicknameTitle,
            android.widget.TextView tvPhone) {
        this.rootView = rootView;
        this.clDeviceActivation = clDeviceActivation;
        this.ivAvatar = ivAvatar;
        this.ivBack = ivBack;
        this.llAvatar = llAvatar;
        this.llDeleteAccount = llDeleteAccount;
        this.llEmail = llEmail;
        this.llNickname = llNickname;
        this.llPassword = llPassword;
        this.llPhone = llPhone;
        this.tvEmail = tvEmail;
        this.tvLogout = tvLogout;
        this.tvNickname = tvNickname;
        this.tvNicknameTitle = tvNicknameTitle;
        this.tvPhone = tvPhone;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
