/*
 * Keeps a screen's root ConstraintLayout and seventeen child views in public final fields: seven
 * ImageViews, a Lottie animation view, three LinearLayouts, a custom recycler view and five
 * TextViews. The constructor only assigns them in its parameter order, and getRoot returns the
 * root typed as ConstraintLayout.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

/** The views of its layout that CallTranslationActivity looks up, by id (camelCase); rootView is the layout's root. */
public final class CallTranslationBinding implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final android.widget.ImageView ivAutoPlay;
    public final android.widget.ImageView ivBack;
    public final android.widget.ImageView ivFloatWindow;
    public final android.widget.ImageView ivList;
    public final android.widget.ImageView ivRecordReady;
    public final android.widget.ImageView ivRecordStart;
    public final android.widget.ImageView ivUnmuteOrMute;
    /**
     * Comes from the Lottie library, so callers start and stop its animation through that
     * library's API on this field.
     */
    public final com.airbnb.lottie.LottieAnimationView lavRecordEnd;
    public final android.widget.LinearLayout llLanguageIn;
    public final android.widget.LinearLayout llLanguageOut;
    public final android.widget.LinearLayout llRecordReady;
    /**
     * Typed as the app's own CustomRecyclerView rather than the androidx RecyclerView, so a plain
     * RecyclerView instance would not fit this field.
     */
    public final com.selviro.ai.ui.customview.CustomRecyclerView rvContent;
    public final android.widget.TextView tvDelay;
    public final android.widget.TextView tvLanguageIn;
    public final android.widget.TextView tvLanguageOut;
    public final android.widget.TextView tvRecordMsg;
    public final android.widget.TextView tvRecordTime;

    /**
     * Arguments are stored by position with no null checks. The first seven parameters are all
     * ImageViews and the last five are all TextViews. Swapping ivRecordReady and ivRecordStart,
     * for example, still compiles but leaves each field pointing at the other's view.
     */
    public CallTranslationBinding(androidx.constraintlayout.widget.ConstraintLayout rootView,
            android.widget.ImageView ivAutoPlay,
            android.widget.ImageView ivBack,
            android.widget.ImageView ivFloatWindow,
            android.widget.ImageView ivList,
            android.widget.ImageView ivRecordReady,
            android.widget.ImageView ivRecordStart,
            android.widget.ImageView ivUnmuteOrMute,
            com.airbnb.lottie.LottieAnimationView lavRecordEnd,
            android.widget.LinearLayout llLanguageIn,
            android.widget.LinearLayout llLanguageOut,
            android.widget.LinearLayout llRecordReady,
            com.selviro.ai.ui.customview.CustomRecyclerView rvContent,
            android.widget.TextView tvDelay,
            android.widget.TextView tvLanguageIn,
            android.widget.TextView tvLanguageOut,
            android.widget.TextView tvRecordMsg,
            android.widget.TextView tvRecordTime) {
        this.rootView = rootView;
        this.ivAutoPlay = ivAutoPlay;
        this.ivBack = ivBack;
        this.ivFloatWindow = ivFloatWindow;
        this.ivList = ivList;
        this.ivRecordReady = ivRecordReady;
        this.ivRecordStart = ivRecordStart;
        this.ivUnmuteOrMute = ivUnmuteOrMute;
        this.lavRecordEnd = lavRecordEnd;
        this.llLanguageIn = llLanguageIn;
        this.llLanguageOut = llLanguageOut;
        this.llRecordReady = llRecordReady;
        this.rvContent = rvContent;
        this.tvDelay = tvDelay;
        this.tvLanguageIn = tvLanguageIn;
        this.tvLanguageOut = tvLanguageOut;
        this.tvRecordMsg = tvRecordMsg;
        this.tvRecordTime = tvRecordTime;
    }

    /**
     * Overrides getRoot with a ConstraintLayout return type, so callers can skip the cast; each
     * call returns the same final rootView.
     */
    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
