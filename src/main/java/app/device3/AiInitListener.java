/*
 * Receives the outcome of FeatureAi initialization and logs either success or the failure message
 * under the DeviceFunHostApi tag.
 */
package app.device3;

import com.selviro.ai.FeatureAi;

public final class AiInitListener implements FeatureAi.IInitCallback {
    @Override
    public final void onFail(String message) {
        app.log.Logger2.log("DeviceFunHostApi", "FeatureAi onFail:" + message);
    }

    @Override
    public final void onSuccess() {
        app.log.Logger2.log("DeviceFunHostApi", "FeatureAi onSuccess");
    }
}
