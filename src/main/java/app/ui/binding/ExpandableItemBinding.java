package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ExpandableItemBinding extends DeviceItemBinding {

    /** Pending-binding flags: bit 0 a new deviceItem, bit 1 a full rebind. */
    public long dirtyFlags;

    public ExpandableItemBinding(View deviceItem, ConstraintLayout contentLayout,
            TextView nameView, TextView statusView) {
        super(deviceItem, contentLayout, nameView, statusView);
    }

    /** Shows the bound device's name and whether it is connected. */
    @Override
    public void c() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        if ((flags & 3L) != 0 && deviceItem != null) {
            nameView.setText(deviceItem.getDeviceName());
            statusView.setSelected(deviceItem.isConnected());
        }
    }
}
