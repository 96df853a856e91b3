/*
 * Collects a screen's root ConstraintLayout and seven views in final fields, three of them from
 * the com.hjq.shape library. The constructor sets the fields once, and getRoot returns the root as
 * a ConstraintLayout.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

/** The views of its layout that FeedbackActivity looks up, by id (camelCase); rootView is the layout's root. */
public final class FeedbackBinding implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    /**
     * A ShapeEditText from com.hjq.shape, while editDescription below is a plain EditText, so
     * shape-specific calls work only on this field.
     */
    public final com.hjq.shape.view.ShapeEditText editContact;
    public final android.widget.EditText editDescription;
    public final android.widget.ImageView ivBack;
    public final android.widget.ImageView ivDelete;
    public final com.hjq.shape.view.ShapeImageView ivImage;
    public final android.widget.TextView tvDescCount;
    public final com.hjq.shape.view.ShapeTextView tvSubmit;

    /**
     * Bound by position with no null checks. editContact and editDescription take different types,
     * but ivBack and ivDelete are both ImageViews and can be swapped without a compile error.
     */
    public FeedbackBinding(androidx.constraintlayout.widget.ConstraintLayout rootView,
            com.hjq.shape.view.ShapeEditText editContact,
            android.widget.EditText editDescription,
            android.widget.ImageView ivBack,
            android.widget.ImageView ivDelete,
            com.hjq.shape.view.ShapeImageView ivImage,
            android.widget.TextView tvDescCount,
            com.hjq.shape.view.ShapeTextView tvSubmit) {
        this.rootView = rootView;
        this.editContact = editContact;
        this.editDescription = editDescription;
        this.ivBack = ivBack;
        this.ivDelete = ivDelete;
        this.ivImage = ivImage;
        this.tvDescCount = tvDescCount;
        this.tvSubmit = tvSubmit;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
