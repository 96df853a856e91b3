/*
 * Adds no behaviour to BTR3CommandAnalysisBuilder; the constructor only hands the message
 * controller to it.
 */
package com.telrizo.controlmoduel.bluetooth.builder;

import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;

public class Utws5CommandAnalysisBuilder extends BTR3CommandAnalysisBuilder {
    public Utws5CommandAnalysisBuilder(CommMSGController messageController) {
        super(messageController);
    }
}
