// Stand-in for Qualcomm's GAIA client library (not served by any registry): a device link.
package com.qualcomm.qti.gaiaclient.core.bluetooth.data;

public final class Link {
    private final String address;

    public Link(String address) {
        this.address = address;
    }

    public String getBluetoothAddress() {
        return address;
    }
}
