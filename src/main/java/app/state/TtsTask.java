/*
 * Runnable that carries one speech request to TtsManager's scheduler thread. Mode 0 queues the
 * request behind current playback; any other mode plays it at once or not at all.
 */
package app.state;

public final class TtsTask implements Runnable {
    public final TtsManager manager;
    public final String tag;
    public final String text;
    public final int mode;

    public final String language;



    public TtsTask(TtsManager manager, String tag, String text, String language, int mode) {
        this.manager = manager;
        this.tag = tag;
        this.text = text;
        this.language = language;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0:

                // The speed is read when the task runs, not when it is built, so a delayed task
                // uses the setting current at that moment.
                int speed = ServiceHolder.instance.retryCount; // the voice speed Settings stores
                String tag = this.tag;
                String text = this.text;
                String language = this.language;

                BondStateCompanion task = new BondStateCompanion( tag, text, language, speed);
                this.manager.pendingTasks.add(task);
                this.manager.playNext();
                break;
            default:
                // Bypasses pendingTasks; play discards the request if something is already
                // speaking.
                this.manager.play(ServiceHolder.instance.retryCount, this.tag, this.text, this.language);
        }
    }
}
