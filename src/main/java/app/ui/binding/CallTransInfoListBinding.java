/*
 * Holds a screen's root ConstraintLayout with an ImageView, a LinearLayout and a RecyclerView,
 * each stored once by the constructor.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

/** The views of its layout that CallTransInfoListActivity looks up, by id (camelCase); rootView is the layout's root. */
public final class CallTransInfoListBinding implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final android.widget.ImageView ivBack;
    /**
     * A LinearLayout rather than a single TextView, so changing its visibility also affects every
     * child it contains.
     */
    public final android.widget.LinearLayout llNoRecord;
    public final androidx.recyclerview.widget.RecyclerView rvContent;

    public CallTransInfoListBinding(androidx.constraintlayout.widget.ConstraintLayout rootView,
            android.widget.ImageView ivBack,
            android.widget.LinearLayout llNoRecord,
            androidx.recyclerview.widget.RecyclerView rvContent) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.llNoRecord = llNoRecord;
        this.rvContent = rvContent;
    }

    /**
     * Returns rootView typed as ConstraintLayout, the same instance on each call.
     */
    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
