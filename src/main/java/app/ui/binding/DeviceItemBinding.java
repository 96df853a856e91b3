/*
 * Abstract holder for one device row. It passes the row's view to ViewBindingBase and keeps final
 * references to a content layout and two text views, plus a mutable device item.
 */
package app.ui.binding;

import app.parcel.ViewBindingBase;

public abstract class DeviceItemBinding extends ViewBindingBase {
    /**
     * Fixed at 0; the constructor never reads it.
     */
    public static final int VIEW_TYPE_DEVICE = 0;

    /**
     * Not set by the constructor, so it stays null until code assigns it after construction.
     */
    public com.selviro.ai.data.DeviceListItem deviceItem;

    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

    public final android.widget.TextView nameView;

    public final android.widget.TextView statusView;

    public DeviceItemBinding(
            @androidx.annotation.NonNull android.view.View itemView,
            @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout contentLayout,
            @androidx.annotation.NonNull android.widget.TextView nameView,
            @androidx.annotation.NonNull android.widget.TextView statusView) {
        super(itemView);
        this.contentLayout = contentLayout;
        this.nameView = nameView;
        this.statusView = statusView;
    }

}
