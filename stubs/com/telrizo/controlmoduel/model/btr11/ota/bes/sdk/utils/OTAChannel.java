// Stand-in for the BES OTA SDK's OTA channel enum.
package com.telrizo.controlmoduel.model.btr11.ota.bes.sdk.utils;

public enum OTAChannel { SPP, BLE, USB }
