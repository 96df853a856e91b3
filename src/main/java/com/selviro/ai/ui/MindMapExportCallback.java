/*
 * Result callback for a mind-map export. Success is only logged at debug level, while an error
 * shows its message as a toast on the stored activity.
 */
package com.selviro.ai.ui;

import app.log.Logger2;
import app.log.PlayerCallback;
import app.log.ToastUtils;

public final class MindMapExportCallback implements PlayerCallback {

    /** The summary screen that exported the mind map (record or call translation). */
    public final android.app.Activity recordSummaryActivity;

    public MindMapExportCallback(android.app.Activity recordSummaryActivity) {
        this.recordSummaryActivity = recordSummaryActivity;
    }

    @Override
    public void onSuccess() {
        Logger2.debug("RecordSummaryActivity", "exportMindMap success");
    }

    @Override
    public void onError(String errMsg) {
        // The error text is shown exactly as received.
        ToastUtils.showToast(this.recordSummaryActivity, errMsg);
    }
}
