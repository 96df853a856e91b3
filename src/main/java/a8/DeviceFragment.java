package a8;

import android.content.Context;

import androidx.fragment.app.Fragment;

import c8.DevicePresenter;

/**
 * A tab of the K9 family screen: its presenter takes the device's replies, paused is set while
 * the connection is down.
 */
public abstract class DeviceFragment extends Fragment {
    public DevicePresenter presenter;
    public boolean paused;

    public abstract String getTitle(Context context);

    public abstract int getIconResource(boolean unselected);
}
