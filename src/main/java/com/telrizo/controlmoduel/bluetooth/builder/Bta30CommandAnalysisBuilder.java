/*
 * Reuses BTR3CommandAnalysisBuilder's reply decoding as is, forwarding only the controller through
 * the constructor.
 */
package com.telrizo.controlmoduel.bluetooth.builder;

import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;

public class Bta30CommandAnalysisBuilder extends BTR3CommandAnalysisBuilder {
    public Bta30CommandAnalysisBuilder(CommMSGController controller) {
        super(controller);
    }
}
