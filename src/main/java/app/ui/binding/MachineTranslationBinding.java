/*
 * Keeps a screen's root ConstraintLayout and thirteen views in public final fields: an EditText,
 * six ImageViews, two LinearLayouts and four TextViews. The constructor only stores them in
 * parameter order, and getRoot returns the root typed as ConstraintLayout.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

/** The views of its layout that MachineTranslationActivity looks up, by id (camelCase); rootView is the layout's root. */
public final class MachineTranslationBinding implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    /**
     * The only editable field here; tvOutput and tvTranslation are plain TextViews.
     */
    public final android.widget.EditText etInputText;
    public final android.widget.ImageView ivBack;
    public final android.widget.ImageView ivChange;
    public final android.widget.ImageView ivClear;
    public final android.widget.ImageView ivCopy;
    public final android.widget.ImageView ivPlay;
    public final android.widget.ImageView ivPlayType;
    public final android.widget.LinearLayout llLanguageIn;
    public final android.widget.LinearLayout llLanguageOut;
    public final android.widget.TextView tvLanguageIn;
    public final android.widget.TextView tvLanguageOut;
    public final android.widget.TextView tvOutput;
    public final android.widget.TextView tvTranslation;

    /**
     * Arguments are stored by position with no null checks. Six ImageViews follow the EditText and
     * four TextViews close the list. Swapping ivPlay and ivPlayType, for example, compiles but
     * makes each field hold the other's view.
     */
    public MachineTranslationBinding(androidx.constraintlayout.widget.ConstraintLayout rootView,
            android.widget.EditText etInputText,
            android.widget.ImageView ivBack,
            android.widget.ImageView ivChange,
            android.widget.ImageView ivClear,
            android.widget.ImageView ivCopy,
            android.widget.ImageView ivPlay,
            android.widget.ImageView ivPlayType,
            android.widget.LinearLayout llLanguageIn,
            android.widget.LinearLayout llLanguageOut,
            android.widget.TextView tvLanguageIn,
            android.widget.TextView tvLanguageOut,
            android.widget.TextView tvOutput,
            android.widget.TextView tvTranslation) {
        this.rootView = rootView;
        this.etInputText = etInputText;
        this.ivBack = ivBack;
        this.ivChange = ivChange;
        this.ivClear = ivClear;
        this.ivCopy = ivCopy;
        this.ivPlay = ivPlay;
        this.ivPlayType = ivPlayType;
        this.llLanguageIn = llLanguageIn;
        this.llLanguageOut = llLanguageOut;
        this.tvLanguageIn = tvLanguageIn;
        this.tvLanguageOut = tvLanguageOut;
        this.tvOutput = tvOutput;
        this.tvTranslation = tvTranslation;
    }

    /**
     * Narrows the return type to ConstraintLayout so no cast is needed; rootView is final, so each
     * call returns the same object.
     */
    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
