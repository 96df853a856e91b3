/*
 * Reacts to Home's LiveData, with kind choosing the branch. The same class is registered once per
 * source, and each instance casts value to what its kind expects. Kind 1 hides the connecting
 * dialog and opens the connected device's screen, kind 2 switches between the add card and the
 * list, and kind 3 shows a toast. Any other kind, including 0, does nothing.
 */
package dd;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.telrizo.controlmoduel.ui.HomeActivity;

import java.util.List;
import java.util.Objects;

import q3.DeviceInfo;

/**
 * Home's data observers, by kind: 0 screen data (unused by Home), 1 a connected device (opens its
 * control screen), 2 the device list (redraws it; the add card shows while it is empty),
 * 3 a message (string resource) for the user.
 */
public final class HomeDataObserver implements Observer<Object> {
    private final HomeActivity activity;
    /**
     * Fixed for the life of the instance; it must match the LiveData the observer is attached to,
     * or the casts below throw.
     */
    private final int kind;

    public HomeDataObserver(HomeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        // Null values are ignored for every kind, so a LiveData that is empty or cleared changes
        // nothing on screen.
        if (value == null) {
            return;
        }
        switch (kind) {
            case 1: {
                DeviceInfo info = (DeviceInfo) value;
                activity.showConnectingDialog(false);
                activity.deviceAdapter.notifyDataSetChanged();
                // Type 4 is looked up among the attached USB devices; every other type is opened
                // as a Bluetooth device by its address.
                if (info.type == 4) {
                    UsbManager manager = (UsbManager) activity.getSystemService(Context.USB_SERVICE);
                    for (UsbDevice device : manager.getDeviceList().values()) {
                        // Matched by product name, and the first device with that name wins. If
                        // none matches, no screen opens, but the connecting dialog is already
                        // hidden.
                        if (Objects.equals(device.getProductName(), info.name)) {
                            activity.openUsbDeviceActivity(device, info.code);
                            return;
                        }
                    }
                } else {
                    // getRemoteDevice throws IllegalArgumentException if info.address is not a
                    // valid Bluetooth address.
                    activity.openDeviceActivity(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(info.address), info.code);
                }
                break;
            }
            case 2: {
                // The list is only checked for emptiness; the adapter is notified to redraw from
                // its own data.
                boolean empty = ((List<?>) value).isEmpty();
                activity.addDeviceCard.setVisibility(empty ? View.VISIBLE : View.GONE);
                activity.recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
                activity.deviceAdapter.notifyDataSetChanged();
                break;
            }
            case 3:
                // value is a string resource id, so makeText resolves it against the activity's
                // resources.
                Toast.makeText(activity, (Integer) value, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
