/*
 * Runnable queued on FreeTalkModelImpl's executor. Mode 0 shuts down the model's scheduler, stops
 * the record service's recording when bound, stops the ASR session, then clears running so a new
 * onReplyReceived can start. Other modes change no state.
 */
package app.ai;

public final class ShutdownTask
        implements Runnable {

    public final int mode;

    public final FreeTalkModelImpl owner;

    public ShutdownTask(FreeTalkModelImpl freeTalkModelImpl, int mode) {
        this.mode = mode;
        this.owner = freeTalkModelImpl;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                FreeTalkModelImpl freeTalkModelImpl = this.owner;

                if (freeTalkModelImpl.scheduler != null && !freeTalkModelImpl.scheduler.isShutdown()) {
                    freeTalkModelImpl.scheduler.shutdown();
                }
                // Recording is stopped only when the model marks a binding and the service
                // reference is non-null.
                if(freeTalkModelImpl.recording) {
                    if (freeTalkModelImpl.recordService != null) {
                        freeTalkModelImpl.recordService.stopRecording();
                    }
                }
                if (freeTalkModelImpl.asr != null) {
                    freeTalkModelImpl.asr.stop(true);
                }

                // running is cleared last, after the engines are stopped, so a new start cannot
                // begin while the old session is still shutting down.
                freeTalkModelImpl.running = false;

                return;
            default:
                this.owner.getClass();
                System.currentTimeMillis();
                return;
        }
    }
}
