/*
 * Empty DeviceCallback implementation handed to the SP3 settings controller.
 */
package com.telrizo.controlmoduel.model.sp3.ui;

import base.DeviceCallback;

public final class SettingCallback implements DeviceCallback {
}
