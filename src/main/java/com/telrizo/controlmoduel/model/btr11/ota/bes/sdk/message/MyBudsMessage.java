/*
 * Wraps a MyBudsInfo payload as a BaseMessage tagged with the FIND_ME_STATUS ID; getMsgContent
 * returns the reference passed to the constructor.
 */
package com.telrizo.controlmoduel.model.btr11.ota.bes.sdk.message;

import com.telrizo.controlmoduel.model.btr11.ota.bes.sdk.utils.MessageID;

public class MyBudsMessage extends BaseMessage {

    private MyBudsInfo budsInfo;

    @Override
    public MyBudsInfo getMsgContent() {
        return budsInfo;
    }

    public MyBudsMessage(MyBudsInfo budsInfo) {
        this.budsInfo = budsInfo;
    }

    @Override
    public MessageID getMsgID() {
        return MessageID.FIND_ME_STATUS;
    }

}
