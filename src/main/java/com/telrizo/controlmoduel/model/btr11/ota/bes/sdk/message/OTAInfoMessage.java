/*
 * Wraps an OTAInfo as a BaseMessage tagged OTA_STATUS, the same pattern MyBudsMessage uses with
 * FIND_ME_STATUS.
 */
package com.telrizo.controlmoduel.model.btr11.ota.bes.sdk.message;

import com.telrizo.controlmoduel.model.btr11.ota.bes.sdk.utils.MessageID;

public class OTAInfoMessage extends BaseMessage {

    private OTAInfo otaInfo;

    @Override
    public OTAInfo getMsgContent() {
        return otaInfo;
    }

    public OTAInfoMessage(OTAInfo otaInfo) {
        this.otaInfo = otaInfo;
    }

    @Override
    public MessageID getMsgID() {
        return MessageID.OTA_STATUS;
    }
}
