/*
 * One runnable for RtasrRecordModel's timer. Cycle 0 performs the stop sequence on the worker. Any
 * other cycle is a tick that adds the elapsed wall-clock time and reports it.
 */
package app.ai;

public final class RecordTimerTask3 implements Runnable {

    public final int cycle;
    public final RtasrRecordModel owner;

    @Override
    public final void run() {
        switch (this.cycle) {
            case 0:
                // Ticking stops before 0 is reported, so the shown time resets; elapsedMillis is
                // kept for the save and restarts from 0 with the next startRecognition.
                if (this.owner.timer != null && !this.owner.timer.isShutdown()) {
                    this.owner.timer.shutdown();
                }

                if (this.owner.timeListener != null) {
                    this.owner.timeListener.onResult((long)0);
                }

                // When the model is not bound there is no service to stop, so the model closes its
                // PCM stream directly.
                if (this.owner.bound && this.owner.recordService != null) {
                    this.owner.recordService.stopRecording();
                } else {
                    this.owner.closePcmStream();
                }

                // running is cleared before rtasr.stop, so a startRecognition that arrives after
                // this point can begin a new session.
                this.owner.running = false;
                if (this.owner.rtasr != null) {
                    this.owner.rtasr.stop();
                }
                break;
            default:
                RtasrRecordModel recordModel = this.owner;
                long currentTime = System.currentTimeMillis();
                // Worked example: with lastTickTime at 10000 and now at 11000, the tick adds 1000
                // ms, and the next tick measures from 11000.
                recordModel.elapsedMillis += currentTime - recordModel.lastTickTime;
                recordModel.lastTickTime = currentTime;
                if (recordModel.timeListener != null) {
                    recordModel.timeListener.onResult(recordModel.elapsedMillis);
                }
        }
    }

    public RecordTimerTask3(RtasrRecordModel t2, int t1) {
        this.cycle = t1;
        this.owner = t2;
    }

}
