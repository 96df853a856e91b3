/*
 * Decodes LC-BT2 replies with BTR3CommandAnalysisBuilder's behaviour unchanged, handing the
 * message controller to it and overriding no method.
 */
package com.telrizo.controlmoduel.bluetooth.builder;

import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;

public class LC_BT2CommandAnalysisBuilder extends BTR3CommandAnalysisBuilder {
    private static final String TAG = "LC-BT2";

    public LC_BT2CommandAnalysisBuilder(CommMSGController msgController) {
        super(msgController);
    }
}
