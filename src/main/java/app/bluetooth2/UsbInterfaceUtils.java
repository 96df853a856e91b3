/*
 * Releases every USB interface in a list from one device connection, logs each result, then
 * empties the list.
 */
package app.bluetooth2;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbInterface;
import android.util.Log;

import java.util.List;

public abstract class UsbInterfaceUtils {
    private static final String TAG = "HidIfaceEnum";

    public static void releaseAllInterfaces(UsbDeviceConnection usbDeviceConnection, List arrayList) {
        // With a null list, nothing is released or cleared.
        if (arrayList == null) {
            return;
        }
        int size = arrayList.size();
        int i = 0;
        while (i < size) {
            Object item = arrayList.get(i);
            i++;
            // The cast sits outside the try, so an entry that is not a UsbInterface throws and
            // leaves the list uncleared.
            UsbInterface usbInterface = (UsbInterface) item;
            try {
                boolean released = usbDeviceConnection.releaseInterface(usbInterface);
                Log.i(TAG,
                        "[\u91ca\u653e\u63a5\u53e3] ifaceId=" + usbInterface.getId() + " ok=" + released
                        + " reason=releaseAll");
            } catch (Exception e) {
                // A failure on one interface is logged, and the loop goes on to the next.
                Log.e(TAG, "[\u91ca\u653e\u63a5\u53e3] ifaceId=" + usbInterface.getId() + " failed: " + e.getMessage(),
                        e);
            }
        }
        // The list is cleared even when some releases returned false or threw.
        arrayList.clear();
    }
}
