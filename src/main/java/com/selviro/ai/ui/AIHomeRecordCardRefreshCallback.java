/*
 * When the base callback completes, it asks the record-card home activity, which was fixed at
 * construction, to post a UI update.
 */
package com.selviro.ai.ui;

import app.state.BaseCallback;

public final class AIHomeRecordCardRefreshCallback extends BaseCallback {
    public final AIHomeRecordCardActivity activity;
    public AIHomeRecordCardRefreshCallback(AIHomeRecordCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.postUiUpdate();
    }
}
