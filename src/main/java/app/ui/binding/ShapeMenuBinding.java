/*
 * Holds a root ConstraintLayout and fifteen views, ten of them ShapeLinearLayouts, in final public
 * fields that the constructor fills once; getRoot returns the root. It carries the same fields as
 * ShapeCardBinding minus tvRecordingSummary. The classes share no supertype beyond ViewBinding, so
 * neither can stand in for the other.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

/** The views of its layout that AIHomeRecordCardActivity looks up, by id (camelCase); rootView is the layout's root. */
public final class ShapeMenuBinding implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    /**
     * All bt- and ll-prefixed fields are ShapeLinearLayout, apart from llDevice and
     * llVoiceAssistantTip, which are plain LinearLayout.
     */
    public final com.hjq.shape.layout.ShapeLinearLayout btCt;
    public final com.hjq.shape.layout.ShapeLinearLayout btFreeTalk;
    public final com.hjq.shape.layout.ShapeLinearLayout btMt;
    public final com.hjq.shape.layout.ShapeLinearLayout btSi;
    public final com.hjq.shape.layout.ShapeLinearLayout btVt;
    public final android.widget.ImageView ivBack;
    public final android.widget.ImageView ivSettings;
    /**
     * ShapeableImageView extends ImageView, so it can be passed wherever an ImageView is expected.
     */
    public final com.google.android.material.imageview.ShapeableImageView ivUserAvatar;
    public final com.hjq.shape.layout.ShapeLinearLayout llAiChat;
    public final com.hjq.shape.layout.ShapeLinearLayout llAiDeepseek;
    public final com.hjq.shape.layout.ShapeLinearLayout llAiDraw;
    public final com.hjq.shape.layout.ShapeLinearLayout llCallTranslation;
    public final android.widget.LinearLayout llDevice;
    public final com.hjq.shape.layout.ShapeLinearLayout llRecordSummary;
    public final android.widget.LinearLayout llVoiceAssistantTip;

    /**
     * Sixteen parameters in field order, none null-checked. Since ten share one type, a misplaced
     * argument among them builds without error and binds the wrong view, so match this list
     * exactly.
     */
    public ShapeMenuBinding(androidx.constraintlayout.widget.ConstraintLayout rootView,
            com.hjq.shape.layout.ShapeLinearLayout btCt,
            com.hjq.shape.layout.ShapeLinearLayout btFreeTalk,
            com.hjq.shape.layout.ShapeLinearLayout btMt,
            com.hjq.shape.layout.ShapeLinearLayout btSi,
            com.hjq.shape.layout.ShapeLinearLayout btVt,
            android.widget.ImageView ivBack,
            android.widget.ImageView ivSettings,
            com.google.android.material.imageview.ShapeableImageView ivUserAvatar,
            com.hjq.shape.layout.ShapeLinearLayout llAiChat,
            com.hjq.shape.layout.ShapeLinearLayout llAiDeepseek,
            com.hjq.shape.layout.ShapeLinearLayout llAiDraw,
            com.hjq.shape.layout.ShapeLinearLayout llCallTranslation,
            android.widget.LinearLayout llDevice,
            com.hjq.shape.layout.ShapeLinearLayout llRecordSummary,
            android.widget.LinearLayout llVoiceAssistantTip) {
        this.rootView = rootView;
        this.btCt = btCt;
        this.btFreeTalk = btFreeTalk;
        this.btMt = btMt;
        this.btSi = btSi;
        this.btVt = btVt;
        this.ivBack = ivBack;
        this.ivSettings = ivSettings;
        this.ivUserAvatar = ivUserAvatar;
        this.llAiChat = llAiChat;
        this.llAiDeepseek = llAiDeepseek;
        this.llAiDraw = llAiDraw;
        this.llCallTranslation = llCallTranslation;
        this.llDevice = llDevice;
        this.llRecordSummary = llRecordSummary;
        this.llVoiceAssistantTip = llVoiceAssistantTip;
    }

    /**
     * Returns ConstraintLayout rather than View, a covariant override, so no cast is needed.
     */
    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
