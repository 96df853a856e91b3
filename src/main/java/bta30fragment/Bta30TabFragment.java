package bta30fragment;

import android.content.Context;

import androidx.fragment.app.Fragment;

import core.DeviceController;

/**
 * A tab of the BTA30 screen: ready is set once the BLE link is up, controller queries the device
 * and takes its replies, refreshNeeded asks for a new query when the tab is shown again.
 */
public abstract class Bta30TabFragment extends Fragment {
    public boolean ready;
    public boolean refreshNeeded;
    public DeviceController controller;

    public abstract String getTitle(Context context);

    public abstract int getIconRes(boolean unselected);
}
