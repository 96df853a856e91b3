/*
 * Holds a screen's root ConstraintLayout and seventeen views in public final fields: seven
 * ImageViews, two Lottie animation views, three LinearLayouts, a RecyclerView and four TextViews.
 * The constructor only assigns them in parameter order. getRoot returns the root typed as
 * ConstraintLayout, so callers reach every view by field.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

/** The views of its layout that ConvTranslationActivity looks up, by id (camelCase); rootView is the layout's root. */
public final class ConvTranslationBinding implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final android.widget.ImageView ivBack;
    public final android.widget.ImageView ivChange;
    public final android.widget.ImageView ivClear;
    public final android.widget.ImageView ivPlayType;
    public final android.widget.ImageView ivTalkA;
    public final android.widget.ImageView ivTalkB;
    public final android.widget.ImageView ivVoiceLevel;
    /**
     * lavTalkA and lavTalkB are separate Lottie views of one type, so each must be passed in its
     * own slot. The binding keeps no link between them and the ImageViews ivTalkA and ivTalkB.
     */
    public final com.airbnb.lottie.LottieAnimationView lavTalkA;
    public final com.airbnb.lottie.LottieAnimationView lavTalkB;
    public final android.widget.LinearLayout llLanguageIn;
    public final android.widget.LinearLayout llLanguageOut;
    public final android.widget.LinearLayout llLanguageSelect;
    /**
     * Named rvConv, not rvContent, so code that reads rvContent from the other list bindings
     * cannot use that field name here.
     */
    public final androidx.recyclerview.widget.RecyclerView rvConv;
    public final android.widget.TextView tvLanguageA;
    public final android.widget.TextView tvLanguageB;
    public final android.widget.TextView tvLanguageIn;
    public final android.widget.TextView tvLanguageOut;

    /**
     * Arguments bind by position, with no null checks. Seven ImageViews open the list and four
     * TextViews close it. Swapping tvLanguageA with tvLanguageIn, for example, still compiles but
     * makes each field hold the other's view.
     */
    public ConvTranslationBinding(androidx.constraintlayout.widget.ConstraintLayout rootView,
            android.widget.ImageView ivBack,
            android.widget.ImageView ivChange,
            android.widget.ImageView ivClear,
            android.widget.ImageView ivPlayType,
            android.widget.ImageView ivTalkA,
            android.widget.ImageView ivTalkB,
            android.widget.ImageView ivVoiceLevel,
            com.airbnb.lottie.LottieAnimationView lavTalkA,
            com.airbnb.lottie.LottieAnimationView lavTalkB,
            android.widget.LinearLayout llLanguageIn,
            android.widget.LinearLayout llLanguageOut,
            android.widget.LinearLayout llLanguageSelect,
            androidx.recyclerview.widget.RecyclerView rvConv,
            android.widget.TextView tvLanguageA,
            android.widget.TextView tvLanguageB,
            android.widget.TextView tvLanguageIn,
            android.widget.TextView tvLanguageOut) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivChange = ivChange;
        this.ivClear = ivClear;
        this.ivPlayType = ivPlayType;
        this.ivTalkA = ivTalkA;
        this.ivTalkB = ivTalkB;
        this.ivVoiceLevel = ivVoiceLevel;
        this.lavTalkA = lavTalkA;
        this.lavTalkB = lavTalkB;
        this.llLanguageIn = llLanguageIn;
        this.llLanguageOut = llLanguageOut;
        this.llLanguageSelect = llLanguageSelect;
        this.rvConv = rvConv;
        this.tvLanguageA = tvLanguageA;
        this.tvLanguageB = tvLanguageB;
        this.tvLanguageIn = tvLanguageIn;
        this.tvLanguageOut = tvLanguageOut;
    }

    /**
     * Returns rootView as a ConstraintLayout, a covariant override of the View return type in
     * ViewBinding. The same final instance comes back on each call.
     */
    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
