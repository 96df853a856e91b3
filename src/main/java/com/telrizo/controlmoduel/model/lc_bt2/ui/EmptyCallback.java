package com.telrizo.controlmoduel.model.lc_bt2.ui;

import callback.DeviceCallback;

/**
 * Placeholder DeviceCallback with no members of its own, for screens ignoring device updates.
 */
public final class EmptyCallback implements DeviceCallback {
}
