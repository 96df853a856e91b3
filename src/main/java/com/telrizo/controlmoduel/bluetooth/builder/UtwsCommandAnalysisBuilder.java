/*
 * Adds no behaviour to BTR3CommandAnalysisBuilder; the constructor only passes the message
 * controller to it.
 */
package com.telrizo.controlmoduel.bluetooth.builder;

import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;

public class UtwsCommandAnalysisBuilder extends BTR3CommandAnalysisBuilder {
    public UtwsCommandAnalysisBuilder(CommMSGController messageController) {
        super(messageController);
    }
}
