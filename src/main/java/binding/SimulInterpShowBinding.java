/*
 * Plain holder of a layout's views, filled once by the constructor and read by the screen. Every
 * field is final, so a holder never changes.
 */
package binding;

import androidx.viewbinding.ViewBinding;

/** The views of its layout that SimulInterpShowActivity looks up, by id (camelCase); rootView is the layout's root. */
public final class SimulInterpShowBinding implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final android.widget.ImageView ivBack;
    public final android.widget.ImageView ivClear;
    public final androidx.recyclerview.widget.RecyclerView rvContent;

    /**
     * Takes views already found; it does no lookup or null check itself.
     */
    public SimulInterpShowBinding(androidx.constraintlayout.widget.ConstraintLayout rootView,
            android.widget.ImageView ivBack,
            android.widget.ImageView ivClear,
            androidx.recyclerview.widget.RecyclerView rvContent) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivClear = ivClear;
        this.rvContent = rvContent;
    }

    /**
     * Returns the same view as rootView, as ViewBinding requires.
     */
    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
