/*
 * Keeps the voice translation screen's views, passed in by its builder and exposed as final fields
 * for the activity. getRoot gives ViewBinding callers the ConstraintLayout root. The binding
 * checks nothing, so a null argument stays null in its field.
 */
package databinding;

import androidx.viewbinding.ViewBinding;

/** The views of its layout that VoiceTranslationActivity looks up, by id (camelCase); rootView is the layout's root. */
public final class VoiceTranslationBinding implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final android.widget.ImageView ivBack;
    public final android.widget.ImageView ivChange;
    public final android.widget.ImageView ivClear;
    /**
     * ivPlayType sits beside ivVoiceLevel among the screen's image controls, but its behavior is
     * set by the activity.
     */
    public final android.widget.ImageView ivPlayType;
    public final android.widget.ImageView ivVoiceLevel;
    public final android.widget.LinearLayout llLanguageIn;
    public final android.widget.LinearLayout llLanguageOut;
    public final android.widget.LinearLayout llLanguageSelect;
    /**
     * llNoRecord and llTalk are separate containers; the activity decides which one shows.
     */
    public final android.widget.LinearLayout llNoRecord;
    public final android.widget.LinearLayout llTalk;
    /**
     * pbLoading is a ProgressBar whose visibility the activity drives.
     */
    public final android.widget.ProgressBar pbLoading;
    public final androidx.recyclerview.widget.RecyclerView rvConv;
    public final android.widget.TextView tvLanguageIn;
    public final android.widget.TextView tvLanguageOut;

    /**
     * Stores fourteen views in order. Many of them share a type (five ImageViews, five
     * LinearLayouts), so the argument order is the only thing tying each view to its field.
     */
    public VoiceTranslationBinding(androidx.constraintlayout.widget.ConstraintLayout rootView,
            android.widget.ImageView ivBack,
            android.widget.ImageView ivChange,
            android.widget.ImageView ivClear,
            android.widget.ImageView ivPlayType,
            android.widget.ImageView ivVoiceLevel,
            android.widget.LinearLayout llLanguageIn,
            android.widget.LinearLayout llLanguageOut,
            android.widget.LinearLayout llLanguageSelect,
            android.widget.LinearLayout llNoRecord,
            android.widget.LinearLayout llTalk,
            android.widget.ProgressBar pbLoading,
            androidx.recyclerview.widget.RecyclerView rvConv,
            android.widget.TextView tvLanguageIn,
            android.widget.TextView tvLanguageOut) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivChange = ivChange;
        this.ivClear = ivClear;
        this.ivPlayType = ivPlayType;
        this.ivVoiceLevel = ivVoiceLevel;
        this.llLanguageIn = llLanguageIn;
        this.llLanguageOut = llLanguageOut;
        this.llLanguageSelect = llLanguageSelect;
        this.llNoRecord = llNoRecord;
        this.llTalk = llTalk;
        this.pbLoading = pbLoading;
        this.rvConv = rvConv;
        this.tvLanguageIn = tvLanguageIn;
        this.tvLanguageOut = tvLanguageOut;
    }

    /**
     * Same object as rootView, typed as ConstraintLayout.
     */
    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
