/*
 * Holds final references to a screen's views: an editable input, five icons, two shaped buttons, a
 * listening row with a Lottie animation, a list and a time label. It has no factory, so whatever
 * builds it must locate each view and pass it in constructor order. The constructor copies the
 * arguments into fields, and getRoot returns the root unchanged.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

/** The views of activity_ai_image_understanding that AIImageUnderstandingActivity looks up, by id (camelCase); rootView is the layout's root. */
public final class ChatInputBinding implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    /**
     * btnAlbum and btnTakePhoto share a type and are adjacent parameters, so a swapped pair
     * compiles and binds each field to the other button.
     */
    public final com.hjq.shape.layout.ShapeLinearLayout btnAlbum;
    public final com.hjq.shape.layout.ShapeLinearLayout btnTakePhoto;
    /**
     * This is the only editable field. The five ImageView fields after it share one type, so
     * constructor order alone keeps them apart.
     */
    public final com.hjq.shape.view.ShapeEditText etInput;
    public final android.widget.ImageView ivBack;
    public final android.widget.ImageView ivClear;
    public final android.widget.ImageView ivListen;
    public final android.widget.ImageView ivMoreOpt;
    public final android.widget.ImageView ivSend;
    /**
     * This is a Lottie view; its animation is started and stopped through Lottie's playAnimation
     * and cancelAnimation calls, not through this binding.
     */
    public final com.airbnb.lottie.LottieAnimationView lavListen;
    public final android.widget.LinearLayout llListen;
    public final android.widget.LinearLayout llMoreOpt;
    /**
     * Only the list view is held here; no adapter or layout manager is set on it.
     */
    public final androidx.recyclerview.widget.RecyclerView rvConv;
    public final android.widget.TextView tvTime;

    public ChatInputBinding(androidx.constraintlayout.widget.ConstraintLayout rootView,
            com.hjq.shape.layout.ShapeLinearLayout btnAlbum,
            com.hjq.shape.layout.ShapeLinearLayout btnTakePhoto,
            com.hjq.shape.view.ShapeEditText etInput,
            android.widget.ImageView ivBack,
            android.widget.ImageView ivClear,
            android.widget.ImageView ivListen,
            android.widget.ImageView ivMoreOpt,
            android.widget.ImageView ivSend,
            com.airbnb.lottie.LottieAnimationView lavListen,
            android.widget.LinearLayout llListen,
            android.widget.LinearLayout llMoreOpt,
            androidx.recyclerview.widget.RecyclerView rvConv,
            android.widget.TextView tvTime) {
        this.rootView = rootView;
        this.btnAlbum = btnAlbum;
        this.btnTakePhoto = btnTakePhoto;
        this.etInput = etInput;
        this.ivBack = ivBack;
        this.ivClear = ivClear;
        this.ivListen = ivListen;
        this.ivMoreOpt = ivMoreOpt;
        this.ivSend = ivSend;
        this.lavListen = lavListen;
        this.llListen = llListen;
        this.llMoreOpt = llMoreOpt;
        this.rvConv = rvConv;
        this.tvTime = tvTime;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
