/*
 * Holds a list item's root LinearLayout with three TextViews, each stored once by the constructor.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of item_log_file.
 */
public final class LogFileItemBinding implements ViewBinding {
    public final android.widget.LinearLayout root;
    public final android.widget.TextView fileNameText;
    public final android.widget.TextView newBadgeText;
    public final android.widget.TextView timeText;

    /**
     * All three non-root parameters are TextViews, taken in the order file name, badge, time. A
     * misordered call compiles and puts text in the wrong view.
     */
    public LogFileItemBinding(android.widget.LinearLayout root, android.widget.TextView fileNameText, android.widget.TextView newBadgeText, android.widget.TextView timeText) {
        this.root = root;
        this.fileNameText = fileNameText;
        this.newBadgeText = newBadgeText;
        this.timeText = timeText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
