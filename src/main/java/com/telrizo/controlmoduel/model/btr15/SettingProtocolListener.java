/*
 * Adds no members to DeviceModelListener; Btr15SettingActivity gives one instance to
 * Btr15Protocol.
 */
package com.telrizo.controlmoduel.model.btr15;

import base.DeviceModelListener;

public final class SettingProtocolListener implements DeviceModelListener {

}
