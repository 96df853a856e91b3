/*
 * Decodes Q5s replies exactly as BTR3CommandAnalysisBuilder does, passing the controller to it and
 * overriding nothing.
 */
package com.telrizo.controlmoduel.bluetooth.builder;

import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;

public class Q5sCommandAnalysisBuilder extends BTR3CommandAnalysisBuilder {

    private static final String TAG = "Q5sCommandAnalysisBuilder";

    public Q5sCommandAnalysisBuilder(CommMSGController msgController) {
        super(msgController);
    }

}
