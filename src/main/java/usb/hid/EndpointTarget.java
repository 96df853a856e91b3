package usb.hid;

import android.hardware.usb.UsbEndpoint;

/** One interrupt IN endpoint that the HID poller reads, with the id of its interface. */
public final class EndpointTarget {
    public final int interfaceIndex;
    public final UsbEndpoint usbEndpoint;

    public EndpointTarget(int interfaceIndex, UsbEndpoint usbEndpoint) {
        this.interfaceIndex = interfaceIndex;
        this.usbEndpoint = usbEndpoint;
    }
}
