package holders;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import app.bluetooth2.UsbInterfaceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import usb.hid.UsbDeviceHandle;

/** The USB HID plugin's open sessions (kind 14), keyed by session id. */
public final class MenuHolder {
    public final int kind;
    public final ConcurrentHashMap<String, UsbDeviceHandle> store = new ConcurrentHashMap<>();

    public MenuHolder(int kind) {
        this.kind = kind;
    }

    /** Closes every session and returns the ones closed. */
    public List<UsbDeviceHandle> closeAllSessions() {
        ArrayList<UsbDeviceHandle> closed = new ArrayList<>();
        for (String id : new ArrayList<>(store.keySet())) {
            UsbDeviceHandle session = store.remove(id);
            if (session != null) {
                releaseSession(session);
                closed.add(session);
            }
        }
        return closed;
    }

    /** The first interrupt or bulk endpoint of iface going in direction, or null. */
    public static UsbEndpoint findEndpointByDirection(UsbInterface iface, int direction) {
        for (int i = 0; i < iface.getEndpointCount(); i++) {
            UsbEndpoint endpoint = iface.getEndpoint(i);
            int type = endpoint.getType();
            if (endpoint.getDirection() == direction
                    && (type == UsbConstants.USB_ENDPOINT_XFER_INT || type == UsbConstants.USB_ENDPOINT_XFER_BULK)) {
                return endpoint;
            }
        }
        return null;
    }

    /** Stops the session's readers, releases its interfaces and closes its connection. */
    public static void releaseSession(UsbDeviceHandle session) {
        session.stopAutoRead();
        session.pendingInPollers.running = false;
        Thread poller = session.pendingInPollers.thread;
        session.pendingInPollers.thread = null;
        if (poller != null) {
            poller.interrupt();
        }
        UsbInterfaceUtils.releaseAllInterfaces(session.connection, session.claimedInterfaces);
        session.connection.close();
    }
}
