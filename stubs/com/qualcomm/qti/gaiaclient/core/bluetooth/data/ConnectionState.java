// Stand-in for Qualcomm's GAIA client library (not served by any registry): link states.
package com.qualcomm.qti.gaiaclient.core.bluetooth.data;

public enum ConnectionState {
    CONNECTED, CONNECTING, DISCONNECTING, DISCONNECTED
}
