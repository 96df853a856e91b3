/*
 * Implements BleEventListener without declaring any members of its own.
 */
package com.telrizo.controlmoduel.model.fw3.ui;

import shared.BleEventListener;

public final class DeviceCallback implements BleEventListener {
}
