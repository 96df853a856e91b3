package app.device3;

import com.selviro.ai.FeatureAi;

public final class AiInitListener implements FeatureAi.IInitCallback {
    @Override
    public final void onFail(String message) {
        logging.Logger2.log("DeviceFunHostApi", "FeatureAi onFail:" + message);
    }

    @Override
    public final void onSuccess() {
        logging.Logger2.log("DeviceFunHostApi", "FeatureAi onSuccess");
    }
}
