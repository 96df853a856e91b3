// Stand-in for Qualcomm's GAIA client library (not served by a registry): its UuidFetcher under the
// name the code imports. It gets a device's UUIDs (cached, or by an SDP fetch the dispatch tasks run)
// and connects with them: the listener gets the UUIDs, or a failure when the device has none.
package app.connectivity;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.ParcelUuid;

public final class TagAnnotation {
    public interface Listener {
        void onUuidsFound(Context context, BluetoothDevice device, ParcelUuid[] uuids);

        void onNoUuids(BluetoothDevice device);
    }

    public final Object device;
    public final Listener listener;
    public boolean fetching;

    public TagAnnotation(BluetoothDevice device, Listener listener) {
        this.device = device;
        this.listener = listener;
    }

    /** The SDP fetch's answer; ignored once the fetch has timed out. */
    public void onUuidsFetched(Context context, BluetoothDevice dev, ParcelUuid[] uuids) {
        if (!fetching) return;
        fetching = false;
        connect(context, dev, uuids);
    }

    public void connect(Context context, BluetoothDevice dev, ParcelUuid[] uuids) {
        if (uuids == null || uuids.length == 0) {
            listener.onNoUuids(dev);
        } else {
            listener.onUuidsFound(context, dev, uuids);
        }
    }
}
