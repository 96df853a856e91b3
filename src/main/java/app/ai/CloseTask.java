/*
 * A Runnable whose action is chosen by mode. Mode 0 shuts down a FreeTalkModel: it stops the
 * scheduler if it is still live, stops recording when the audio service is bound and present,
 * stops ASR with true, and finally clears isRunning. Any other mode only reads the clock.
 */
package app.ai;

public final class CloseTask implements Runnable
{
    public final int mode;

    // FreeTalkModel for mode 0; FreeTalkModelImpl for the once-a-second mode 1.
    public final Object owner;

    public CloseTask(Object model, int mode)
    {
        this.mode = mode;
        this.owner = model;
    }


    @Override
    public final void run()
    {
        switch (this.mode)
        {
            case 0:
                FreeTalkModel owner = (FreeTalkModel) this.owner;
                // The isShutdown check means running the task again does not call shutdown a
                // second time.
                if (owner.scheduler != null && !owner.scheduler.isShutdown())
                {
                    owner.scheduler.shutdown();
                }

                if (owner.isBound && owner.audioService != null)
                {
                    owner.audioService.stopRecording();
                }

                // 停止 ASR
                if (owner.asr != null)
                {
                    owner.asr.stop(true);
                }
                owner.isRunning = false;
                break;

            default:
                System.currentTimeMillis();
                break;
        }
    }
}
