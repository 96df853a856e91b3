package app.ui.binding;

import androidx.viewbinding.ViewBinding;

/** The views of its layout that AIImageUnderstandingActivity looks up, by id (camelCase); rootView is the layout's root. */
public final class ChatInputBinding implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final com.hjq.shape.layout.ShapeLinearLayout shapeLinearLayout;
    public final com.hjq.shape.layout.ShapeLinearLayout shapeLinearLayout2;
    public final com.hjq.shape.view.ShapeEditText shapeEditText;
    public final android.widget.ImageView imageView;
    public final android.widget.ImageView imageView2;
    public final android.widget.ImageView imageView3;
    public final android.widget.ImageView imageView4;
    public final android.widget.ImageView imageView5;
    public final com.airbnb.lottie.LottieAnimationView lottieAnimationView;
    public final android.widget.LinearLayout linearLayout2;
    public final android.widget.LinearLayout linearLayout3;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final android.widget.TextView textView;

    public ChatInputBinding(androidx.constraintlayout.widget.ConstraintLayout rootView,
            com.hjq.shape.layout.ShapeLinearLayout shapeLinearLayout,
            com.hjq.shape.layout.ShapeLinearLayout shapeLinearLayout2,
            com.hjq.shape.view.ShapeEditText shapeEditText,
            android.widget.ImageView imageView,
            android.widget.ImageView imageView2,
            android.widget.ImageView imageView3,
            android.widget.ImageView imageView4,
            android.widget.ImageView imageView5,
            com.airbnb.lottie.LottieAnimationView lottieAnimationView,
            android.widget.LinearLayout linearLayout2,
            android.widget.LinearLayout linearLayout3,
            androidx.recyclerview.widget.RecyclerView recyclerView,
            android.widget.TextView textView) {
        this.rootView = rootView;
        this.shapeLinearLayout = shapeLinearLayout;
        this.shapeLinearLayout2 = shapeLinearLayout2;
        this.shapeEditText = shapeEditText;
        this.imageView = imageView;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.imageView5 = imageView5;
        this.lottieAnimationView = lottieAnimationView;
        this.linearLayout2 = linearLayout2;
        this.linearLayout3 = linearLayout3;
        this.recyclerView = recyclerView;
        this.textView = textView;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
