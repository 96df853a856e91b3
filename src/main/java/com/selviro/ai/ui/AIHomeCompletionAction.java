/*
 * A completion action whose constructor ignores the activity and whose onComplete does nothing.
 */
package com.selviro.ai.ui;

import app.state.CompletionAction;

public final class AIHomeCompletionAction extends CompletionAction {

    public AIHomeCompletionAction(AIHomeActivity activity) {
    }

    @Override
    public final void onComplete() {
    }
}
