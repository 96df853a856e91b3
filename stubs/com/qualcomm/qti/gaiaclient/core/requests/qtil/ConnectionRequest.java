// Stand-in for Qualcomm's GAIA client library (not served by any registry): a request.
package com.qualcomm.qti.gaiaclient.core.requests.qtil;

import com.qualcomm.qti.gaiaclient.core.bluetooth.data.BluetoothStatus;
import com.qualcomm.qti.gaiaclient.core.requests.core.RequestListener;

public final class ConnectionRequest {
    public final String address;
    public final RequestListener<Void, Void, BluetoothStatus> listener;

    public ConnectionRequest(String address, RequestListener<Void, Void, BluetoothStatus> listener) {
        this.address = address;
        this.listener = listener;
    }
}
