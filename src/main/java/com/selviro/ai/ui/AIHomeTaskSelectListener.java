/*
 * Routes choices from a task selection dialog on the AI home activity. A selected voice task is
 * logged and passed to handleVoiceTask, and an index from 0 to 2 opens one of three activities.
 * Dismissal shows the voice assistant tip panel again and gives up audio focus.
 */
package com.selviro.ai.ui;

import android.view.View;

import com.selviro.ai.data.VoiceAssistantTask;

import app.bluetooth2.ActivityNavigator;
import app.log.AudioFocusHelper;
import app.log.Logger2;
import app.util.AppContext;
import app.voice.dialog.TaskSelectListener;

public final class AIHomeTaskSelectListener implements TaskSelectListener {

    public final AIHomeActivity activity;

    public AIHomeTaskSelectListener(AIHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTaskSelected(VoiceAssistantTask task) {
        AIHomeActivity activity = this.activity;
        Logger2.d(activity.tag, "onListenEnd " + task);
        activity.handleVoiceTask(task);
    }

    @Override
    public final void onIndexSelected(int i) {
        // Index 0 opens ConvTranslationActivity, 1 opens SimulInterpActivity and 2 opens
        // MachineTranslationActivity. Any other index, negative or larger, opens nothing.
        if (i == 0) {
            ActivityNavigator.open(activity, ConvTranslationActivity.class);
            return;
        } else if (i == 1) {
            ActivityNavigator.open(activity, SimulInterpActivity.class);
            return;
        } else if (i != 2) {
            return;
        }
        ActivityNavigator.open(activity, MachineTranslationActivity.class);
    }

    @Override
    public final void onDismiss() {
        AIHomeActivity activity = this.activity;
        View panelSeven = activity.binding.llVoiceAssistantTip;
        panelSeven.setVisibility(View.VISIBLE);
        // Focus is released through the application-wide context, not the activity.
        AudioFocusHelper.abandonFocus(AppContext.context);
    }

}
