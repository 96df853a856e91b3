package app.ui.listener;

import android.view.View;

import app.list.adapter.MultiTypeAdapter;

import com.selviro.ai.data.DeviceListItem;

import ui.listener.ActionClickListener;

/** A long press on a device row picks the device, as a click on its content does (ActionClickListener kind 7). */
public final class ItemLongClickListener implements View.OnLongClickListener {
    public final MultiTypeAdapter adapter;
    public final DeviceListItem item;

    public ItemLongClickListener(MultiTypeAdapter adapter, DeviceListItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View view) {
        new ActionClickListener(adapter, 7, item).onClick(view);
        return true;
    }
}
