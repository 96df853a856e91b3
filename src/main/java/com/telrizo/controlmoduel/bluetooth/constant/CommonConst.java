/*
 * Holds shared Bluetooth constants: the standard Serial Port Profile UUID and a service intent
 * action string.
 */
package com.telrizo.controlmoduel.bluetooth.constant;

import java.util.UUID;

public class CommonConst {
    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");//SPP UUID

    public static final String FIIO_DEVICE_SERVICE_ACTION = "com.telrizo.bluetooth.service.fiiodevicecommservice";

}
