// Stand-in for Qualcomm's GAIA client library (not served by any registry): the outcome of a
// Bluetooth connection request, with the values this app reads.
package com.qualcomm.qti.gaiaclient.core.bluetooth.data;

public enum BluetoothStatus {
    IN_PROGRESS, ALREADY_CONNECTED, CONNECTION_LOST
}
