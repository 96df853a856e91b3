/*
 * Implements DeviceStateCallback with an empty body and adds no behaviour of its own.
 */
package com.telrizo.controlmoduel.model.utws5Control.ui;

import callback.DeviceStateCallback;

public final class ServiceCallback implements DeviceStateCallback {
}
