/*
 * Routes choices from the home screen's voice-assistant dialog back into AIHomeActivity. Positions
 * 0, 1 and 2 open the conversation translation, simultaneous interpretation and machine
 * translation screens through ActivityNavigator. A chosen voice task is logged and handed to the
 * activity. Dismissal shows the tip again and releases audio focus. The listener holds only the
 * activity reference, so each callback acts on that activity's current binding and state.
 */
package com.selviro.ai.ui;

import android.view.View;

import com.selviro.ai.data.VoiceAssistantTask;
import com.selviro.ai.ui.base.BaseActivity;

import app.bluetooth2.ActivityNavigator;
import app.log.AudioFocusHelper;
import app.log.Logger2;
import app.ui.binding.ShapeCardBinding;
import app.util.AppContext;
import app.voice.dialog.DialogCallback;

public final class AIHomeDialogListener implements DialogCallback {
    public final AIHomeActivity activity;

    @Override
    public void onOptionSelected(int position) {
        // Any position other than 0, 1 or 2, including a negative one, falls through every branch
        // and opens nothing.
        if (position == 0) {
            BaseActivity base = activity;
            ActivityNavigator.open(base, ConvTranslationActivity.class);
        } else if (position == 1) {
            BaseActivity base = activity;
            ActivityNavigator.open(base, SimulInterpActivity.class);
        } else if (position == 2) {
            BaseActivity base = activity;
            ActivityNavigator.open(base, MachineTranslationActivity.class);
        }
    }

    @Override
    public void onTaskSelected(VoiceAssistantTask task) {
        Logger2.debug(activity.tag, "onListenEnd " + task);
        // The task is passed through unchanged, and handleVoiceTask decides what runs for it.
        activity.handleVoiceTask(task);
    }

    public AIHomeDialogListener(AIHomeActivity activity) {
        this.activity = activity;
    }

    /**
     * On dismiss, the voice assistant tip (hidden when the assistant opened) is shown again and audio focus is released.
     */
    @Override
    public void onDismiss() {
        activity.binding.llVoiceAssistantTip.setVisibility(View.VISIBLE);
        AudioFocusHelper.abandonFocus(AppContext.context);
    }
}
