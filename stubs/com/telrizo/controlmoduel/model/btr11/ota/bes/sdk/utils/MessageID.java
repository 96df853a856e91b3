// Stand-in for the BES OTA SDK's message id enum: the ids the app's message classes return.
package com.telrizo.controlmoduel.model.btr11.ota.bes.sdk.utils;

public enum MessageID { FIND_ME_STATUS, OTA_STATUS }
