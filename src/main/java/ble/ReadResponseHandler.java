/*
 * Handles the GATT event from one characteristic read step and decides whether the read chain goes
 * on. The same spec, iterator and callback go back to connection.read in two cases: a ResultEvent
 * whose status passes the mo.i_2.a check against StatusCode0Att.INSTANCE, or any outcome for a
 * characteristic not marked required. A failure on a required characteristic instead calls
 * notifyError with DEVICE_NOT_COMPATIBLE and starts no further read.
 */
package ble;

import app.ble.GattEvent;
import app.ble.ResultEvent;
import bluetooth.device.ConnectionError;
import client.GattConnection;
import gatt.CharacteristicSpec;

import java.util.Iterator;

public final class ReadResponseHandler implements kotlin.jvm.functions.Function1 {
    public final GattConnection connection;
    public final CharacteristicSpec characteristic;
    public final Iterator iterator;
    public final ReadCallback callback;

    public ReadResponseHandler(GattConnection gattConnection, CharacteristicSpec characteristicSpec, Iterator it, ReadCallback readCallback) {
        this.connection = gattConnection;
        this.characteristic = characteristicSpec;
        this.iterator = it;
        this.callback = readCallback;
    }

    @Override
    public final Object invoke(Object obj) {
        GattEvent result = (GattEvent) obj;
        mo.i_2.e("it", result);

        if (result instanceof ResultEvent && mo.i_2.a(((ResultEvent) result).status, StatusCode0Att.INSTANCE)) {
            this.connection.read(this.characteristic, this.iterator, this.callback);
        } else if (this.characteristic.required) {
            this.connection.notifyError(ConnectionError.DEVICE_NOT_COMPATIBLE);
        } else {
            this.connection.read(this.characteristic, this.iterator, this.callback);
        }

        return wn.m_2.a;
    }
}
