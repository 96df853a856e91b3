package com.telrizo.controlmoduel.flutterControl.common.constants;

/** Bluetooth connection states as sent to the Dart side on "bt/connect_state". */
public enum BtState {
    DISCONNECTED(0), CONNECTING(1), CONNECTED(2);

    private final int value;

    BtState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
