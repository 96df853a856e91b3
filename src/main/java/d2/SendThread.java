package d2;

/**
 * Runs a StreamSession's connection loop off the main thread.
 */
public class SendThread extends Thread {
    public final StreamSession session;

    public SendThread(StreamSession session) {
        super("screen-sync-session");
        this.session = session;
        setDaemon(true);
    }

    @Override
    public void run() {
        session.serve();
    }
}
