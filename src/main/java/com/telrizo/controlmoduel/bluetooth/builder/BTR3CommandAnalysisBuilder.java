/*
 * Forwards each incoming device reply, unparsed, to the message controller as a hex string under
 * message code 65537.
 */
package com.telrizo.controlmoduel.bluetooth.builder;

import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;

public class BTR3CommandAnalysisBuilder extends CommandAnalysisBuilder {
    private CommMSGController msgController;

    public BTR3CommandAnalysisBuilder(CommMSGController msgController){
        this.msgController = msgController;
    }

    @Override
    public void analysisCommand(int command, byte[] data) {
        sendResultMessage(65537,0,-1, bytesToHexString(command,data));
    }

    /**
     * With no controller the result is dropped silently.
     */
    private void sendResultMessage(int what,int arg1,int arg2,String match){
        if (msgController != null) msgController.sendInBoxMessage(what,arg1,arg2,match);
    }
}
