/*
 * An empty BLE event listener with no fields or methods of its own.
 */
package com.telrizo.controlmoduel.model.br13.ui;

import s2.BleEventListener;

public final class Br13ProtocolListener implements BleEventListener {
    public Br13ProtocolListener(){}

}
