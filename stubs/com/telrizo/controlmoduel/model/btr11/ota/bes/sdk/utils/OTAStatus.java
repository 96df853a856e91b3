// Stand-in for the BES OTA SDK's OTA status enum.
package com.telrizo.controlmoduel.model.btr11.ota.bes.sdk.utils;

public enum OTAStatus { STATUS_UNKNOWN, STATUS_STARTED, STATUS_UPDATING, STATUS_SUCCEED, STATUS_FAILED, STATUS_CANCELED, STATUS_VERIFYING, STATUS_VERIFIED, STATUS_REBOOT }
