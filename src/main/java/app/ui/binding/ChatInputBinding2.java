/*
 * Gathers a root ConstraintLayout and eleven views into final public fields that the constructor
 * sets once; among them are a ShapeEditText, a Lottie animation view and a RecyclerView. getRoot
 * exposes the root.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

/** The views of its layout that AIChatActivity looks up, by id (camelCase); rootView is the layout's root. */
public final class ChatInputBinding2 implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    /**
     * Typed ShapeEditText rather than a plain EditText, so callers get that library type without
     * casting.
     */
    public final com.hjq.shape.view.ShapeEditText inputField;
    public final android.widget.ImageView backView;
    public final android.widget.ImageView clearView;
    public final android.widget.ImageView listenView;
    public final android.widget.ImageView playTypeView;
    public final android.widget.ImageView sendView;
    public final com.airbnb.lottie.LottieAnimationView listenAnimation;
    public final android.widget.LinearLayout chatCallLayout;
    public final android.widget.LinearLayout listenLayout;
    public final androidx.recyclerview.widget.RecyclerView convList;
    public final android.widget.TextView timeView;

    /**
     * Parameter order matches field order. Five parameters are ImageViews and two are
     * LinearLayouts, so a swap among them compiles silently. No argument is checked, so a null
     * stays in its field until it is used.
     */
    public ChatInputBinding2(androidx.constraintlayout.widget.ConstraintLayout rootView,
            com.hjq.shape.view.ShapeEditText inputField,
            android.widget.ImageView backView,
            android.widget.ImageView clearView,
            android.widget.ImageView listenView,
            android.widget.ImageView playTypeView,
            android.widget.ImageView sendView,
            com.airbnb.lottie.LottieAnimationView listenAnimation,
            android.widget.LinearLayout chatCallLayout,
            android.widget.LinearLayout listenLayout,
            androidx.recyclerview.widget.RecyclerView convList,
            android.widget.TextView timeView) {
        this.rootView = rootView;
        this.inputField = inputField;
        this.backView = backView;
        this.clearView = clearView;
        this.listenView = listenView;
        this.playTypeView = playTypeView;
        this.sendView = sendView;
        this.listenAnimation = listenAnimation;
        this.chatCallLayout = chatCallLayout;
        this.listenLayout = listenLayout;
        this.convList = convList;
        this.timeView = timeView;
    }

    /**
     * Narrows the return type from View to ConstraintLayout, which an overriding method may do, so
     * no cast is needed at the call site.
     */
    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
