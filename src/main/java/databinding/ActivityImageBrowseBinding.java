/*
 * Holds the image browse screen's root and its three views: back, save and a zoomable PhotoView
 * that shows the picture.
 */
package databinding;

import androidx.viewbinding.ViewBinding;

/** The views of its layout that ImageBrowseActivity looks up, by id (camelCase); rootView is the layout's root. */
public final class ActivityImageBrowseBinding implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final android.widget.ImageView ivBack;
    public final android.widget.ImageView ivSave;
    public final com.github.chrisbanes.photoview.PhotoView photoView;

    /**
     * The arguments are stored as given; ivBack and ivSave share a type, so swapping them would
     * still compile.
     */
    public ActivityImageBrowseBinding(androidx.constraintlayout.widget.ConstraintLayout rootView,
            android.widget.ImageView ivBack,
            android.widget.ImageView ivSave,
            com.github.chrisbanes.photoview.PhotoView photoView) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivSave = ivSave;
        this.photoView = photoView;
    }

    /**
     * Returns rootView, typed as ConstraintLayout for callers.
     */
    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
