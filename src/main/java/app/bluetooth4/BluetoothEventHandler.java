/*
 * Turns each BluetoothListener callback into an event object that stores the call's arguments plus
 * a mode number, then passes that object to the inherited s method. For ConsumerFlagPair and
 * ConsumerPayload, whose apply is shown, the mode chosen here makes apply call back the same
 * listener method with the same arguments on whatever consumer it receives. DeviceEvent and
 * DisconnectListener events are built the same way. Only the disconnect callback uses a
 * DispatchAction instead.
 */
package app.bluetooth4;

import android.bluetooth.BluetoothDevice;

import androidx.appcompat.app.a0_2;

import dispatch.DispatchAction;

import listener.BluetoothListener;

import packet.BaseCommand;

import request.DeviceDataCallback;

public final class BluetoothEventHandler extends a0_2
        implements BluetoothListener {

    /**
     * The size argument is passed unchanged to the superclass constructor and is not used here.
     */
    public BluetoothEventHandler(int size) {
        super(size);
    }

    @Override
    public final void onServiceFound(
            BluetoothDevice device,
            int status) {

        // Mode 3 tags a service-found event; the other DeviceEvent producers use 0 for connection
        // state, 1 for characteristic read and 2 for write, so each callback gets its own value.
        int mode = 3;

        DeviceEvent event =
                new DeviceEvent(
                        device,
                        status,
                        mode);

        s(event);
    }

    @Override
    public final void onAdvertiseResult(
            boolean success,
            boolean errorFlag) {

        // Mode 1 sends ConsumerFlagPair.apply to its default branch, which calls onAdvertiseResult
        // with the two flags in the same order.
        int mode = 1;

        ConsumerFlagPair event =
                new ConsumerFlagPair(
                        mode,
                        success,
                        errorFlag);

        s(event);
    }

    @Override
    public final void onDataReceived(
            androidx.datastore.preferences.protobuf.i_2 message) {

        // Mode 0 makes ConsumerPayload.apply call onDataReceived; any other mode would route the
        // message to ConnectionListener.onError instead.
        int mode = 0;

        ConsumerPayload event =
                new ConsumerPayload(
                        message,
                        mode);

        s(event);
    }

    @Override
    public final void onCharacteristicRead(
            BluetoothDevice device,
            int result) {

        int mode = 1;

        DeviceEvent event =
                new DeviceEvent(
                        device,
                        result,
                        mode);

        s(event);
    }

    @Override
    public final void onCharacteristicWrite(
            BluetoothDevice device,
            int result) {

        int mode = 2;

        DeviceEvent event =
                new DeviceEvent(
                        device,
                        result,
                        mode);

        s(event);
    }

    @Override
    public final void onConnectionStateChanged(
            BluetoothDevice device,
            int status) {

        int mode = 0;
        DeviceEvent event =
                new DeviceEvent(
                        device,
                        status,
                        mode);

        s(event);
    }

    @Override
    public final void onScanResult(
            boolean valid,
            boolean skipped) {

        // Mode 0 is the only value that selects the onScanResult branch of ConsumerFlagPair.apply.
        int mode = 0;

        ConsumerFlagPair event =
                new ConsumerFlagPair(
                        mode,
                        valid,
                        skipped);

        s(event);
    }

    @Override
    public final void onPacketReceived(
            BluetoothDevice device,
            DeviceDataCallback callback) {

        // onPacketReceived and onPacketResult both build a DisconnectListener and differ only in
        // mode 0 or 1 and in whether a callback or a request is carried.
        int mode = 0;

        DisconnectListener event =
                new DisconnectListener(
                        device,
                        mode,
                        callback);

        s(event);
    }

    @Override
    public final void onDeviceDisconnected(
            BluetoothDevice device) {

        // The event is built from the fixed value 27 and the device, with no mode.
        DispatchAction event =
                new DispatchAction(
                        27,
                        device);

        s(event);
    }

    @Override
    public final void onPacketResult(
            BluetoothDevice device,
            BaseCommand request) {

        int mode = 1;

        DisconnectListener event =
                new DisconnectListener(
                        device,
                        mode,
                        request);

        s(event);
    }
}
