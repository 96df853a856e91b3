/*
 * Holds the views of one inflated screen layout as final fields, so callers reach each one
 * directly instead of searching the hierarchy by id. The constructor only stores the references it
 * is given, and getRoot returns the top ConstraintLayout.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

/** The views of its layout that RecordListActivity looks up, by id (camelCase); rootView is the layout's root. */
public final class RecordListBinding implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final android.widget.ImageView ivBack;
    public final android.widget.LinearLayout llNoRecord;
    public final androidx.recyclerview.widget.RecyclerView rvContent;
    public final android.widget.TextView tvImportAudio;
    public final android.widget.TextView tvStartRecord;
    public final android.widget.TextView tvTitle;

    /**
     * Takes each view already found in the layout; nothing here checks for null, so a missing view
     * only shows up where its field is later used.
     */
    public RecordListBinding(androidx.constraintlayout.widget.ConstraintLayout rootView,
            android.widget.ImageView ivBack,
            android.widget.LinearLayout llNoRecord,
            androidx.recyclerview.widget.RecyclerView rvContent,
            android.widget.TextView tvImportAudio,
            android.widget.TextView tvStartRecord,
            android.widget.TextView tvTitle) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.llNoRecord = llNoRecord;
        this.rvContent = rvContent;
        this.tvImportAudio = tvImportAudio;
        this.tvStartRecord = tvStartRecord;
        this.tvTitle = tvTitle;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
