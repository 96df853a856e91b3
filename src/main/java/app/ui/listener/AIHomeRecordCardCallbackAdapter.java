/*
 * Forwards a wake-up status event to AIHomeRecordCardActivity.startVoiceWake, and forwards an
 * activity result, cast to String, to showDeviceConfirm on the same held activity.
 */
package app.ui.listener;

import androidx.activity.result.ActivityResultCallback;

import com.selviro.ai.ui.AIHomeRecordCardActivity;

import app.state.StatusListener;

/** 回调接口适配器。 */
public final class AIHomeRecordCardCallbackAdapter implements ActivityResultCallback, StatusListener {
    public final AIHomeRecordCardActivity activity;

    public AIHomeRecordCardCallbackAdapter(AIHomeRecordCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWakeUp(String result) {
        activity.startVoiceWake(result);
    }

    @Override
    public void onActivityResult(Object data) {
        // A result that is not a String throws ClassCastException at this cast, while null passes
        // through unchanged.
        activity.showDeviceConfirm((String) data);
    }
}
