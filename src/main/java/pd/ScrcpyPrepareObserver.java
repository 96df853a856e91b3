package pd;

import io.flutter.plugin.common.MethodChannel;

/** The Flutter side's answer to "scrcpy/prepare", handed to a PrepareListener; finish comes last either way. */
public final class ScrcpyPrepareObserver implements MethodChannel.Result {
    private final ScrcpyManager.PrepareListener listener;

    public ScrcpyPrepareObserver(ScrcpyManager.PrepareListener listener) {
        this.listener = listener;
    }

    @Override
    public void success(Object result) {
        listener.onSuccess(result);
        listener.onPrepareFinish();
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        notImplemented();
    }

    @Override
    public void notImplemented() {
        listener.onPrepareError();
        listener.onPrepareFinish();
    }
}
