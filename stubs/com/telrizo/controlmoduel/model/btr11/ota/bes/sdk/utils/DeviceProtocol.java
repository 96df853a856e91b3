// Stand-in for the BES OTA SDK's transport enum.
package com.telrizo.controlmoduel.model.btr11.ota.bes.sdk.utils;

public enum DeviceProtocol { PROTOCOL_BLE, PROTOCOL_SPP, PROTOCOL_GATT_BR_EDR, PROTOCOL_USB }
