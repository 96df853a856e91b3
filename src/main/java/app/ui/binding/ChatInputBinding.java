package app.ui.binding;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of the chat input area. Fields are final, so the binding is tied to one inflated
 * tree.
 */
public final class ChatInputBinding implements ViewBinding {
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final com.hjq.shape.layout.ShapeLinearLayout actionRow;

    @androidx.annotation.NonNull
    public final com.hjq.shape.layout.ShapeLinearLayout inputContainer;

    /**
     * inputField is a ShapeEditText, not a plain EditText. The view passed in must be that class
     * or a subclass.
     */
    @androidx.annotation.NonNull
    public final com.hjq.shape.view.ShapeEditText inputField;

    @androidx.annotation.NonNull
    public final android.widget.ImageView micButton;

    @androidx.annotation.NonNull
    public final android.widget.ImageView attachButton;

    @androidx.annotation.NonNull
    public final android.widget.ImageView cameraButton;

    @androidx.annotation.NonNull
    public final android.widget.ImageView sendButton;

    @androidx.annotation.NonNull
    public final android.widget.ImageView stopButton;

    @androidx.annotation.NonNull
    public final com.airbnb.lottie.LottieAnimationView loadingAnimation;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout topLayout;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout bottomLayout;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView messageList;

    @androidx.annotation.NonNull
    public final android.widget.TextView hintText;

    /**
     * Fourteen views are matched by position: two shaped rows, five ImageViews and two
     * LinearLayouts among them. Swapping two of one type compiles and binds the wrong view. Nulls
     * are stored without a check.
     */
    public ChatInputBinding(
            @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
            @androidx.annotation.NonNull com.hjq.shape.layout.ShapeLinearLayout actionRow,
            @androidx.annotation.NonNull com.hjq.shape.layout.ShapeLinearLayout inputContainer,
            @androidx.annotation.NonNull com.hjq.shape.view.ShapeEditText inputField,
            @androidx.annotation.NonNull android.widget.ImageView micButton,
            @androidx.annotation.NonNull android.widget.ImageView attachButton,
            @androidx.annotation.NonNull android.widget.ImageView cameraButton,
            @androidx.annotation.NonNull android.widget.ImageView sendButton,
            @androidx.annotation.NonNull android.widget.ImageView stopButton,
            @androidx.annotation.NonNull com.airbnb.lottie.LottieAnimationView loadingAnimation,
@androidx.annotation.NonNull android.widget.LinearLayout topLayout,
@androidx.annotation.NonNull android.widget.LinearLayout bottomLayout,
@androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView messageList,
@androidx.annotation.NonNull android.widget.TextView hintText) {
        this.rootView = rootView;
        this.actionRow = actionRow;
        this.inputContainer = inputContainer;
        this.inputField = inputField;
        this.micButton = micButton;
        this.attachButton = attachButton;
        this.cameraButton = cameraButton;
        this.sendButton = sendButton;
        this.stopButton = stopButton;
        this.loadingAnimation = loadingAnimation;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.messageList = messageList;
        this.hintText = hintText;
    }

    /**
     * Returns rootView, unchanged for the life of the binding.
     */
    @Override
    @androidx.annotation.NonNull
    public final android.view.View getRoot() {
        return rootView;
    }

}
