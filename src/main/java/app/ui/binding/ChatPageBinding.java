/*
 * Holds final references to a screen's views: language pickers, record controls, a Lottie record
 * animation, a content list and several labels. There is no inflate here, so the builder must
 * resolve each view and pass it in exact constructor order. The constructor stores each argument,
 * and getRoot returns the root as a ConstraintLayout.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

/** The views of its layout that SimulInterpActivity looks up, by id (camelCase); rootView is the layout's root. */
public final class ChatPageBinding implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final android.widget.ImageView ivAutoPlay;
    public final android.widget.ImageView ivBack;
    public final android.widget.ImageView ivChange;
    /**
     * Typed TextView even though its iv-prefixed neighbours are ImageViews, so only TextView
     * methods are available on it; using it as an ImageView will not compile.
     */
    public final android.widget.TextView ivList;
    public final android.widget.ImageView ivRecordStart;
    public final android.widget.ImageView ivSave;
    public final com.airbnb.lottie.LottieAnimationView lavRecordEnd;
    /**
     * llLanguageIn, llLanguageOut and llLanguageSelect are three adjacent LinearLayouts, and
     * tvLanguageIn and tvLanguageOut likewise share a type. The compiler cannot catch a swapped
     * in/out pair.
     */
    public final android.widget.LinearLayout llLanguageIn;
    public final android.widget.LinearLayout llLanguageOut;
    public final android.widget.LinearLayout llLanguageSelect;
    public final androidx.recyclerview.widget.RecyclerView rvContent;
    public final android.widget.TextView tvLanguageIn;
    public final android.widget.TextView tvLanguageOut;
    public final android.widget.TextView tvRecordMsg;
    public final android.widget.TextView tvRecordTime;
    public final android.widget.TextView tvTip;

    /**
     * Five TextViews run consecutively from tvLanguageIn to tvTip, and the ImageViews are split
     * only by ivList. A misordered argument in either run compiles and binds the wrong view.
     */
    public ChatPageBinding(androidx.constraintlayout.widget.ConstraintLayout rootView,
            android.widget.ImageView ivAutoPlay,
            android.widget.ImageView ivBack,
            android.widget.ImageView ivChange,
            android.widget.TextView ivList,
            android.widget.ImageView ivRecordStart,
            android.widget.ImageView ivSave,
            com.airbnb.lottie.LottieAnimationView lavRecordEnd,
            android.widget.LinearLayout llLanguageIn,
            android.widget.LinearLayout llLanguageOut,
            android.widget.LinearLayout llLanguageSelect,
            androidx.recyclerview.widget.RecyclerView rvContent,
            android.widget.TextView tvLanguageIn,
            android.widget.TextView tvLanguageOut,
            android.widget.TextView tvRecordMsg,
            android.widget.TextView tvRecordTime,
            android.widget.TextView tvTip) {
        this.rootView = rootView;
        this.ivAutoPlay = ivAutoPlay;
        this.ivBack = ivBack;
        this.ivChange = ivChange;
        this.ivList = ivList;
        this.ivRecordStart = ivRecordStart;
        this.ivSave = ivSave;
        this.lavRecordEnd = lavRecordEnd;
        this.llLanguageIn = llLanguageIn;
        this.llLanguageOut = llLanguageOut;
        this.llLanguageSelect = llLanguageSelect;
        this.rvContent = rvContent;
        this.tvLanguageIn = tvLanguageIn;
        this.tvLanguageOut = tvLanguageOut;
        this.tvRecordMsg = tvRecordMsg;
        this.tvRecordTime = tvRecordTime;
        this.tvTip = tvTip;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
