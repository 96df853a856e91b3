package app.ui.binding;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of the chat page. Fields are final, so a binding is tied to one inflated view
 * tree. While the binding is reachable it keeps that whole tree, animation included, from being
 * collected.
 */
public final class ChatPageBinding implements ViewBinding {
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView backButton;

    @androidx.annotation.NonNull
    public final android.widget.ImageView settingsButton;

    @androidx.annotation.NonNull
    public final android.widget.ImageView micButton;

    @androidx.annotation.NonNull
    public final android.widget.TextView titleText;

    @androidx.annotation.NonNull
    public final android.widget.ImageView sendButton;

    @androidx.annotation.NonNull
    public final android.widget.ImageView attachButton;

    @androidx.annotation.NonNull
    public final com.airbnb.lottie.LottieAnimationView loadingAnimation;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout headerLayout;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout bodyLayout;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout footerLayout;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView messageList;

    @androidx.annotation.NonNull
    public final android.widget.TextView hintText;

    @androidx.annotation.NonNull
    public final android.widget.TextView statusText;

    @androidx.annotation.NonNull
    public final android.widget.TextView emptyText;

    @androidx.annotation.NonNull
    public final android.widget.TextView timeText;

    @androidx.annotation.NonNull
    public final android.widget.TextView countText;

    /**
     * The caller supplies every view. The NonNull marks are hints only, so a null argument is
     * stored and fails on first use. Six ImageViews and six TextViews are taken by position, so
     * reordering arguments of one type compiles but binds the wrong view.
     */
    public ChatPageBinding(
            @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
            @androidx.annotation.NonNull android.widget.ImageView backButton,
            @androidx.annotation.NonNull android.widget.ImageView settingsButton,
            @androidx.annotation.NonNull android.widget.ImageView micButton,
            @androidx.annotation.NonNull android.widget.TextView titleText,
            @androidx.annotation.NonNull android.widget.ImageView sendButton,
            @androidx.annotation.NonNull android.widget.ImageView attachButton,
            @androidx.annotation.NonNull com.airbnb.lottie.LottieAnimationView loadingAnimation,
            @androidx.annotation.NonNull android.widget.LinearLayout headerLayout,
            @androidx.annotation.NonNull android.widget.LinearLayout bodyLayout,
            @androidx.annotation.NonNull android.widget.LinearLayout footerLayout,
            @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView messageList,
            @androidx.annotation.NonNull android.widget.TextView hintText,
            @androidx.annotation.NonNull android.widget.TextView statusText,
            @androidx.annotation.NonNull android.widget.TextView emptyText,
            @androidx.annotation.NonNull android.widget.TextView timeText,
            @androidx.annotation.NonNull android.widget.TextView countText) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.settingsButton = settingsButton;
        this.micButton = micButton;
        this.titleText = titleText;
        this.sendButton = sendButton;
        this.attachButton = attachButton;
        this.loadingAnimation = loadingAnimation;
        this.headerLayout = headerLayout;
        this.bodyLayout = bodyLayout;
        this.footerLayout = footerLayout;
        this.messageList = messageList;
        this.hintText = hintText;
        this.statusText = statusText;
        this.emptyText = emptyText;
        this.timeText = timeText;
        this.countText = countText;
    }

    /**
     * Returns the outermost view of the page; it never changes after construction.
     */
    @Override
    @androidx.annotation.NonNull
    public final android.view.View getRoot() {
        return rootView;
    }

}
