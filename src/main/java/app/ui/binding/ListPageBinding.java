/*
 * Holds final references to a screen's views: record controls, a custom list, an empty-state row
 * and status text. It cannot build itself, so the caller finds each view and passes it in
 * constructor order. The constructor stores each one, and getRoot returns the root as a
 * ConstraintLayout.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

/** The views of its layout that RecordActivity looks up, by id (camelCase); rootView is the layout's root. */
public final class ListPageBinding implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final android.widget.ImageView ivBack;
    public final android.widget.ImageView ivControl;
    public final android.widget.ImageView ivVoiceLevel;
    public final android.widget.LinearLayout llControl;
    public final android.widget.LinearLayout llNoRecord;
    public final android.widget.LinearLayout llSave;
    /**
     * Typed as the app's CustomRecyclerView rather than RecyclerView, so callers can use that
     * subclass's own methods without a cast.
     */
    public final com.selviro.ai.ui.customview.CustomRecyclerView rvContent;
    public final android.widget.TextView tvControl;
    public final android.widget.TextView tvRecordMsg;
    public final android.widget.TextView tvRecordTime;
    public final android.widget.TextView tvTitle;

    /**
     * Three ImageViews, three LinearLayouts and four TextViews each sit in consecutive runs, so an
     * argument swapped within a run compiles and binds the wrong view.
     */
    public ListPageBinding(androidx.constraintlayout.widget.ConstraintLayout rootView,
            android.widget.ImageView ivBack,
            android.widget.ImageView ivControl,
            android.widget.ImageView ivVoiceLevel,
            android.widget.LinearLayout llControl,
            android.widget.LinearLayout llNoRecord,
            android.widget.LinearLayout llSave,
            com.selviro.ai.ui.customview.CustomRecyclerView rvContent,
            android.widget.TextView tvControl,
            android.widget.TextView tvRecordMsg,
            android.widget.TextView tvRecordTime,
            android.widget.TextView tvTitle) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivControl = ivControl;
        this.ivVoiceLevel = ivVoiceLevel;
        this.llControl = llControl;
        this.llNoRecord = llNoRecord;
        this.llSave = llSave;
        this.rvContent = rvContent;
        this.tvControl = tvControl;
        this.tvRecordMsg = tvRecordMsg;
        this.tvRecordTime = tvRecordTime;
        this.tvTitle = tvTitle;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
