/*
 * Runnable that forwards to its SppConnection: mode 0 calls disconnect(), any other mode calls
 * abort(); SocketReader and abort() post it to other threads.
 */
package app.spp;

public final class ActionTask implements Runnable {
    public final int mode;
    public final SppConnection owner;

    public ActionTask(SppConnection connection, int mode) {
        this.mode = mode;
        this.owner = connection;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.owner.disconnect();
                break;
            default:
                this.owner.abort();
                break;
        }
    }
}
