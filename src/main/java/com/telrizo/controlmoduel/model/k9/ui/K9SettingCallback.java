package com.telrizo.controlmoduel.model.k9.ui;

import blecallback.BleModelCallback;

/**
 * Callback handed to the K9 setting model; this screen handles no model events.
 */
public final class K9SettingCallback implements BleModelCallback {

}
