package binding;

import androidx.viewbinding.ViewBinding;

/** The views of its layout that SimulInterpListActivity looks up, by id (camelCase); rootView is the layout's root. */
public final class SimulInterpListBinding implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final android.widget.ImageView ivBack;
    public final androidx.recyclerview.widget.RecyclerView rvContent;

    public SimulInterpListBinding(androidx.constraintlayout.widget.ConstraintLayout rootView,
            android.widget.ImageView ivBack,
            androidx.recyclerview.widget.RecyclerView rvContent) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.rvContent = rvContent;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
