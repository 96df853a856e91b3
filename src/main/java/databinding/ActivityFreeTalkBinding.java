/*
 * Keeps the views of the free-talk screen, passed in by its builder and exposed as final fields.
 * getRoot satisfies ViewBinding, so generic code can take the root without knowing the concrete
 * type. Nothing here is looked up or checked.
 */
package databinding;

import androidx.viewbinding.ViewBinding;

/** The views of its layout that FreeTalkActivity looks up, by id (camelCase); rootView is the layout's root. */
public final class ActivityFreeTalkBinding implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final android.widget.ImageView ivBack;
    public final android.widget.ImageView ivChange;
    public final android.widget.ImageView ivClear;
    public final android.widget.ImageView ivFreeTalk;
    public final android.widget.ImageView ivVoiceLevel;
    /**
     * lavFreeTalk is a Lottie animation view, next to the static ivFreeTalk image.
     */
    public final com.airbnb.lottie.LottieAnimationView lavFreeTalk;
    /**
     * llLanguageIn and llLanguageOut contain tvLanguageIn and tvLanguageOut, the texts of the two
     * chosen languages, inside llLanguageSelect.
     */
    public final android.widget.LinearLayout llLanguageIn;
    public final android.widget.LinearLayout llLanguageOut;
    public final android.widget.LinearLayout llLanguageSelect;
    /**
     * rvConv is the RecyclerView of the conversation.
     */
    public final androidx.recyclerview.widget.RecyclerView rvConv;
    public final android.widget.TextView tvLanguageIn;
    public final android.widget.TextView tvLanguageOut;

    /**
     * Assigns the arguments one to one and checks none of them for null. Eleven of the parameters
     * are views whose types overlap, so the argument order must follow this signature exactly.
     */
    public ActivityFreeTalkBinding(androidx.constraintlayout.widget.ConstraintLayout rootView,
            android.widget.ImageView ivBack,
            android.widget.ImageView ivChange,
            android.widget.ImageView ivClear,
            android.widget.ImageView ivFreeTalk,
            android.widget.ImageView ivVoiceLevel,
            com.airbnb.lottie.LottieAnimationView lavFreeTalk,
            android.widget.LinearLayout llLanguageIn,
            android.widget.LinearLayout llLanguageOut,
            android.widget.LinearLayout llLanguageSelect,
            androidx.recyclerview.widget.RecyclerView rvConv,
            android.widget.TextView tvLanguageIn,
            android.widget.TextView tvLanguageOut) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivChange = ivChange;
        this.ivClear = ivClear;
        this.ivFreeTalk = ivFreeTalk;
        this.ivVoiceLevel = ivVoiceLevel;
        this.lavFreeTalk = lavFreeTalk;
        this.llLanguageIn = llLanguageIn;
        this.llLanguageOut = llLanguageOut;
        this.llLanguageSelect = llLanguageSelect;
        this.rvConv = rvConv;
        this.tvLanguageIn = tvLanguageIn;
        this.tvLanguageOut = tvLanguageOut;
    }

    /**
     * The covariant return type lets callers use the ConstraintLayout without a cast.
     */
    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
