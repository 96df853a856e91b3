/*
 * Exposes a screen's root ConstraintLayout, an ImageView, a RecyclerView and a TextView as final
 * fields, which the constructor sets and nothing afterwards changes.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

/** The views of its layout that AuthDeviceListActivity looks up, by id (camelCase); rootView is the layout's root. */
public final class AuthDeviceListBinding implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final android.widget.ImageView ivBack;
    public final androidx.recyclerview.widget.RecyclerView rvContent;
    public final android.widget.TextView tvNoRecord;

    public AuthDeviceListBinding(androidx.constraintlayout.widget.ConstraintLayout rootView,
            android.widget.ImageView ivBack,
            androidx.recyclerview.widget.RecyclerView rvContent,
            android.widget.TextView tvNoRecord) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.rvContent = rvContent;
        this.tvNoRecord = tvNoRecord;
    }

    /**
     * Returns rootView as a ConstraintLayout rather than a View, so layout calls need no cast. It
     * returns the same object each time.
     */
    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
