package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ExpandableItemBinding extends DeviceItemBinding {

    /**
     * Starts at 0 and is never assigned in this class. Callers set it.
     */
    public long lastUpdateTime;

    public ExpandableItemBinding(View deviceItem, ConstraintLayout contentLayout,
            TextView nameView, TextView statusView) {
        super(deviceItem, contentLayout, nameView, statusView);
    }
}
