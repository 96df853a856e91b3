/*
 * Decodes BTR3K replies entirely through the inherited BTR3CommandAnalysisBuilder; the constructor
 * only passes the controller up.
 */
package com.telrizo.controlmoduel.bluetooth.builder;

import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;

public class BTR3KCommandAnalysisBuilder extends BTR3CommandAnalysisBuilder {
    private static final String TAG = "BTR3K";

    public BTR3KCommandAnalysisBuilder(CommMSGController controller) {
        super(controller);
    }
}
