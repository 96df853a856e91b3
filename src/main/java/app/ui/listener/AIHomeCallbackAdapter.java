/*
 * Routes two callbacks into AIHomeActivity: a wake-up status event starts a voice session with its
 * result string, and an activity result, cast to String, opens the authorization dialog.
 */
package app.ui.listener;

import androidx.activity.result.ActivityResultCallback;

import com.selviro.ai.ui.AIHomeActivity;

import app.state.StatusListener;

/** 回调接口适配器。 */
public final class AIHomeCallbackAdapter implements ActivityResultCallback, StatusListener {
    public final AIHomeActivity activity;

    public AIHomeCallbackAdapter(AIHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWakeUp(String result) {
        activity.startVoiceSession(result);
    }

    @Override
    public void onActivityResult(Object data) {
        // A result that is not a String throws ClassCastException at this cast, while null passes
        // through to the activity unchanged.
        activity.showAuthDialog((String) data);
    }
}
