/*
 * Holds an item's root ConstraintLayout with one ImageView and one TextView, each set once by the
 * constructor.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of item_ai_chat_image_b.
 */
public final class AiImageItemBinding implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    public final android.widget.ImageView imageView;
    public final android.widget.TextView textView;

    public AiImageItemBinding(androidx.constraintlayout.widget.ConstraintLayout root, android.widget.ImageView imageView, android.widget.TextView textView) {
        this.root = root;
        this.imageView = imageView;
        this.textView = textView;
    }

    /**
     * Returns root typed as View; callers that need a ConstraintLayout can read the root field
     * instead of casting.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
