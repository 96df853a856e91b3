/*
 * Bundles a list item's root ConstraintLayout with three TextViews, which the constructor stores
 * unchanged.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of ai_item_audio_record.
 */
public final class AudioRecordBinding implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    public final android.widget.TextView duration;
    public final android.widget.TextView time;
    public final android.widget.TextView title;

    /**
     * The three TextView parameters share a type, so their order (duration, time, title) alone
     * decides which field gets which view.
     */
    public AudioRecordBinding(androidx.constraintlayout.widget.ConstraintLayout root, android.widget.TextView duration, android.widget.TextView time, android.widget.TextView title) {
        this.root = root;
        this.duration = duration;
        this.time = time;
        this.title = title;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
