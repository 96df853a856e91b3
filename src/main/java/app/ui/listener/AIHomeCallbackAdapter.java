package app.ui.listener;

import callback.ResultCallback;

import com.selviro.ai.ui.AIHomeActivity;

import app.state.WakeUpListener;

/** 回调接口适配器。 */
public final class AIHomeCallbackAdapter implements ResultCallback, WakeUpListener {
    public final AIHomeActivity activity;

    public AIHomeCallbackAdapter(AIHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWakeUp(String result) {
        activity.startVoiceSession(result);
    }

    /**
     * data is cast to String. A non-String result throws ClassCastException, and null reaches
     * showAuthDialog.
     */
    @Override
    public void onResult(Object data) {
        activity.showAuthDialog((String) data);
    }
}
