/*
 * Decodes BTR5 replies with BTR3CommandAnalysisBuilder's inherited logic, adding nothing; the
 * constructor just forwards the controller to it.
 */
package com.telrizo.controlmoduel.bluetooth.builder;

import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;

public class BTR5CommandAnalysisBuilder extends BTR3CommandAnalysisBuilder {
    private static final String TAG = "BTR5";

    public BTR5CommandAnalysisBuilder(CommMSGController controller) {
        super(controller);
    }
}
