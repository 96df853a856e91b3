/*
 * Ties a list item's root ConstraintLayout to one ImageView and three TextViews, each stored once
 * by the constructor.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of ai_item_card_record.
 */
public final class CardRecordItemBinding implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    public final android.widget.ImageView deleteIcon;
    public final android.widget.TextView dateTimeText;
    public final android.widget.TextView tagText;
    public final android.widget.TextView titleText;

    /**
     * After deleteIcon come three TextViews in the order dateTime, tag, title. Because they share
     * a type, a misordered call compiles and shows each string in the wrong view.
     */
    public CardRecordItemBinding(androidx.constraintlayout.widget.ConstraintLayout root, android.widget.ImageView deleteIcon, android.widget.TextView dateTimeText, android.widget.TextView tagText, android.widget.TextView titleText) {
        this.root = root;
        this.deleteIcon = deleteIcon;
        this.dateTimeText = dateTimeText;
        this.tagText = tagText;
        this.titleText = titleText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
