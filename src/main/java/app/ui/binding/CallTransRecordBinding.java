/*
 * Pairs a list item's root ConstraintLayout with three TextViews, kept in final fields set by the
 * constructor.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of ai_item_call_trans_record.
 */
public final class CallTransRecordBinding implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    public final android.widget.TextView durationText;
    public final android.widget.TextView timeText;
    public final android.widget.TextView titleText;

    /**
     * The three TextViews are bound purely by argument order (duration, time, title). Passing them
     * in another order compiles and silently mislabels the item.
     */
    public CallTransRecordBinding(androidx.constraintlayout.widget.ConstraintLayout root, android.widget.TextView durationText, android.widget.TextView timeText, android.widget.TextView titleText) {
        this.root = root;
        this.durationText = durationText;
        this.timeText = timeText;
        this.titleText = titleText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
