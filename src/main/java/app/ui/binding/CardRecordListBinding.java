/*
 * Exposes a screen's root ConstraintLayout plus a FrameLayout, two ImageViews, a Lottie animation
 * view, a LinearLayout and a RecyclerView as final fields. The constructor only stores them, and
 * getRoot returns the root as a ConstraintLayout.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

/** The views of its layout that CardRecordListActivity looks up, by id (camelCase); rootView is the layout's root. */
public final class CardRecordListBinding implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    /**
     * A FrameLayout container rather than an image, so it can hold child views stacked on one
     * another.
     */
    public final android.widget.FrameLayout flRecord;
    public final android.widget.ImageView ivBack;
    public final android.widget.ImageView ivRecordStart;
    public final com.airbnb.lottie.LottieAnimationView lavRecordEnd;
    public final android.widget.LinearLayout llNoRecord;
    public final androidx.recyclerview.widget.RecyclerView rvContent;

    /**
     * Bound by argument position, with no null checks. ivBack and ivRecordStart share the
     * ImageView type, so passing them the other way round compiles but swaps the two fields.
     */
    public CardRecordListBinding(androidx.constraintlayout.widget.ConstraintLayout rootView,
            android.widget.FrameLayout flRecord,
            android.widget.ImageView ivBack,
            android.widget.ImageView ivRecordStart,
            com.airbnb.lottie.LottieAnimationView lavRecordEnd,
            android.widget.LinearLayout llNoRecord,
            androidx.recyclerview.widget.RecyclerView rvContent) {
        this.rootView = rootView;
        this.flRecord = flRecord;
        this.ivBack = ivBack;
        this.ivRecordStart = ivRecordStart;
        this.lavRecordEnd = lavRecordEnd;
        this.llNoRecord = llNoRecord;
        this.rvContent = rvContent;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
