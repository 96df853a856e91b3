/*
 * Holds the log file screen's views: back and clear buttons, the path text and the RecyclerView of
 * files, under a LinearLayout root.
 */
package databinding;

import androidx.viewbinding.ViewBinding;

/** The views of its layout that LogFileActivity looks up, by id (camelCase); rootView is the layout's root. */
public final class ActivityLogFileBinding implements ViewBinding {
    public final android.widget.LinearLayout rootView;
    public final android.widget.ImageView ivBack;
    public final android.widget.ImageView ivClear;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final android.widget.TextView tvPath;

    /**
     * Stores each view as passed. ivBack and ivClear have the same type, so only the argument
     * order tells them apart.
     */
    public ActivityLogFileBinding(android.widget.LinearLayout rootView,
            android.widget.ImageView ivBack,
            android.widget.ImageView ivClear,
            androidx.recyclerview.widget.RecyclerView recyclerView,
            android.widget.TextView tvPath) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivClear = ivClear;
        this.recyclerView = recyclerView;
        this.tvPath = tvPath;
    }

    /**
     * Returns the same LinearLayout as rootView.
     */
    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }
}
