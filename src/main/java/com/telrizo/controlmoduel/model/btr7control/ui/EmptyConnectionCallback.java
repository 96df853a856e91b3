/*
 * Declares no methods of its own; Btr7SettingActivity passes an instance to DeviceCommander as its
 * listener.
 */
package com.telrizo.controlmoduel.model.btr7control.ui;

import s2.BleEventListener;

public final class EmptyConnectionCallback implements BleEventListener {
}
