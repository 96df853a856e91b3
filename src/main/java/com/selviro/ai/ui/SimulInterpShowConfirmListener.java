/*
 * On confirm, submits a TaskRunnable to FeatureRepository's shared executor, carrying the shown
 * record's id and a ResultSink, and then closes the screen. Cancel does nothing.
 */
package com.selviro.ai.ui;

import app.state.DatabaseHolder;
import app.state.FeatureRepository;
import app.state.TaskRunnable;
import app.voice.dialog.DialogCallback2;
import mc.ResultSink;

public final class SimulInterpShowConfirmListener implements
        DialogCallback2 {

    public final SimulInterpShowActivity activity;

    public SimulInterpShowConfirmListener(SimulInterpShowActivity
                                                  simulInterpShowActivity) {
        super();
        activity = simulInterpShowActivity;
    }

    @Override
    public void onConfirm() {
        SimulInterpShowActivity simulInterpShowActivity = activity;

        long mRecordId = activity.recordId;

        FeatureRepository helper = DatabaseHolder.instance;
        ResultSink sink = new ResultSink(18);
        // The record id is read before finishing, and the task runs on the executor, so finish
        // doesn't wait for it.
        FeatureRepository.executor.execute(new TaskRunnable(helper,
                mRecordId, sink));
        simulInterpShowActivity.finish();
    }

    @Override
    public void onCancel() {
    }
}
