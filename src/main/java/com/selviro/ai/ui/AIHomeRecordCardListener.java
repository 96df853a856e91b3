/*
 * Routes the same selections as the task-select listener, through the DialogCallback interface.
 * Options 0 to 2 open the conversation, simultaneous interpretation or machine translation screen,
 * and a selected task is logged and passed to executeTask. A dismissal makes the voice assistant
 * tip visible and abandons audio focus through the application context.
 */
package com.selviro.ai.ui;

import android.view.View;

import com.selviro.ai.data.VoiceAssistantTask;

import app.ui.binding.ShapeMenuBinding;
import app.log.AudioFocusHelper;
import app.log.Logger2;
import app.voice.dialog.DialogCallback;
import app.bluetooth2.ActivityNavigator;
import app.util.AppContext;

public final class AIHomeRecordCardListener implements DialogCallback {

    public final AIHomeRecordCardActivity activity;

    public AIHomeRecordCardListener(AIHomeRecordCardActivity a) {
        this.activity = a;
    }

    @Override
    public void onTaskSelected(VoiceAssistantTask task) {
        AIHomeRecordCardActivity a = this.activity;
        Logger2.debug(a.tag, "onListenEnd " + task);
        a.executeTask(task);
    }

    @Override
    public void onOptionSelected(int action) {
        // Option values outside 0 to 2 fall through every branch, so the tap does nothing.
        if (action == 0) {
            ActivityNavigator.start(this.activity, ConvTranslationActivity.class);
        } else if (action == 1) {
            ActivityNavigator.start(this.activity, SimulInterpActivity.class);
        } else if (action == 2) {
            ActivityNavigator.start(this.activity, MachineTranslationActivity.class);
        }
    }

    @Override
    public void onDismiss() {
        AIHomeRecordCardActivity a = this.activity;
        a.binding.llVoiceAssistantTip.setVisibility(View.VISIBLE);
        AudioFocusHelper.abandonFocus(AppContext.context);
    }
}
