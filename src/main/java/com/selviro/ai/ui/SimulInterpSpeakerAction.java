/*
 * Toggles automatic broadcast on the simultaneous interpretation screen. It flips the activity's
 * speakerOn flag, swaps the speaker icon and copies the new value into the view model's loading
 * field. When the recognizer is an RtasrRecorder, the value also goes into both of its TTS flags.
 * Turning broadcast off also calls stop on AudioStateHolder.routeState, and either way a toast
 * reports the new state.
 */
package com.selviro.ai.ui;

import com.selviro.ai.R;

import app.ai.RecorderControl;
import app.ai.RtasrRecorder;
import app.log.DebouncedClickListener;
import app.log.ToastUtils;
import app.state.AudioStateHolder;
import app.ui.binding.ChatPageBinding;
import app.viewmodel.SimulInterpViewModel;

public final class SimulInterpSpeakerAction extends DebouncedClickListener {
    public final SimulInterpActivity activity;

    public SimulInterpSpeakerAction(SimulInterpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick() {
        SimulInterpActivity base = activity;
        base.speakerOn = !base.speakerOn;
        activity.binding.ivAutoPlay.setImageResource(activity.speakerOn ? R.drawable.ai_ic_speaker_selected : R.drawable.ai_ic_speaker_mute);
        SimulInterpViewModel viewModel = activity.viewModel;
        boolean enabled = activity.speakerOn;
        viewModel.loading = enabled;
        RecorderControl recorderControl = viewModel.repo;
        // Any other RecorderControl type gets no TTS flag update, so only the icon, the view model
        // field and the toast change.
        if (recorderControl instanceof RtasrRecorder) {
            RtasrRecorder rtasrRecorder = (RtasrRecorder) recorderControl;
            rtasrRecorder.ttsEnabled = enabled;
            rtasrRecorder.ttsEnabledFlag = enabled;
        }
        if (enabled) {
            ToastUtils.showToast(activity, activity.getString(R.string.ysai_automatic_broadcast_on));
            return;
        }
        AudioStateHolder.routeState.stop(null);
        ToastUtils.showToast(activity, activity.getString(R.string.ysai_automatic_broadcast_off));
    }
}
