/*
 * A completion action whose constructor ignores the activity it is given and whose onComplete does
 * nothing.
 */
package com.selviro.ai.ui;

import app.state.CompletionAction;

public final class AIHomeRecordCardCallback extends CompletionAction {
    public AIHomeRecordCardCallback(AIHomeRecordCardActivity activity) {

    }

    @Override
    public void onComplete() {
    }
}
