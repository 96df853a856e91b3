/*
 * Parses EH3 replies with the unchanged BTR3CommandAnalysisBuilder logic; its constructor simply
 * forwards the controller to that parent.
 */
package com.telrizo.controlmoduel.bluetooth.builder;

import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;

public class Eh3CommandAnalysisBuilder extends BTR3CommandAnalysisBuilder {
    private static final String TAG = "Eh3CommandAnalysisBuilder";

    public Eh3CommandAnalysisBuilder(CommMSGController controller) {
        super(controller);
    }

}
