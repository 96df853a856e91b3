/*
 * Groups a screen's root ConstraintLayout with a FrameLayout, two ImageViews, a Lottie animation
 * view, a custom PCM visualizer and two TextViews. These live in final fields that the constructor
 * sets once.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

/** The views of its layout that CardRecordActivity looks up, by id (camelCase); rootView is the layout's root. */
public final class CardRecordBinding implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final android.widget.FrameLayout flPlayPause;
    public final android.widget.ImageView ivBack;
    public final android.widget.ImageView ivPlay;
    public final com.airbnb.lottie.LottieAnimationView lavRecordEnd;
    /**
     * Held as the app's own PcmVisualizerView type, so its class-specific methods are reachable
     * without a cast.
     */
    public final com.selviro.ai.ui.customview.PcmVisualizerView pcmVisualizer;
    public final android.widget.TextView tvSave;
    public final android.widget.TextView tvTime;

    /**
     * Arguments map to fields by position. ivBack and ivPlay share a type, as do tvSave and
     * tvTime, so swapping either pair compiles but binds the wrong view.
     */
    public CardRecordBinding(androidx.constraintlayout.widget.ConstraintLayout rootView,
            android.widget.FrameLayout flPlayPause,
            android.widget.ImageView ivBack,
            android.widget.ImageView ivPlay,
            com.airbnb.lottie.LottieAnimationView lavRecordEnd,
            com.selviro.ai.ui.customview.PcmVisualizerView pcmVisualizer,
            android.widget.TextView tvSave,
            android.widget.TextView tvTime) {
        this.rootView = rootView;
        this.flPlayPause = flPlayPause;
        this.ivBack = ivBack;
        this.ivPlay = ivPlay;
        this.lavRecordEnd = lavRecordEnd;
        this.pcmVisualizer = pcmVisualizer;
        this.tvSave = tvSave;
        this.tvTime = tvTime;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
