/*
 * Routes selections from a voice-assistant task dialog back to the record-card activity. An index
 * from 0 to 2 opens the conversation, simultaneous interpretation or machine translation screen. A
 * chosen task is logged and handed to the activity's executeTask. Dismissing the dialog shows the
 * assistant tip again and gives up audio focus.
 */
package com.selviro.ai.ui;

import android.view.View;

import com.selviro.ai.data.VoiceAssistantTask;

import app.ui.binding.ShapeMenuBinding;
import app.log.AudioFocusHelper;
import app.log.Logger2;
import app.voice.dialog.TaskSelectListener;
import app.bluetooth2.ActivityNavigator;
import app.util.AppContext;

public final class AIHomeActionListener implements TaskSelectListener {

    public final AIHomeRecordCardActivity activity;

    public AIHomeActionListener(AIHomeRecordCardActivity a) {
        this.activity = a;
    }

    @Override
    public void onIndexSelected(int index) {
        // Any index other than 0, 1 or 2 is ignored and nothing opens.
        if (index == 0) {
            ActivityNavigator.start(this.activity, ConvTranslationActivity.class);
        } else if (index == 1) {
            ActivityNavigator.start(this.activity, SimulInterpActivity.class);
        } else if (index == 2) {
            ActivityNavigator.start(this.activity, MachineTranslationActivity.class);
        }
    }

    @Override
    public void onTaskSelected(VoiceAssistantTask task) {
        AIHomeRecordCardActivity a = this.activity;
        Logger2.debug(a.tag, "onListenEnd " + task);
        a.executeTask(task);
    }

    @Override
    public void onDismiss() {
        AIHomeRecordCardActivity a = this.activity;
        a.binding.llVoiceAssistantTip.setVisibility(View.VISIBLE);
        AudioFocusHelper.abandonFocus(AppContext.context);
    }
}
