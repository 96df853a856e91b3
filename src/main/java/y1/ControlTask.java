package y1;

/**
 * Kind 0 switches input forwarding on once the screen has settled.
 */
public final class ControlTask implements Runnable {
    public final ControlSender sender;
    public final int kind;

    public ControlTask(ControlSender sender, int kind) {
        this.sender = sender;
        this.kind = kind;
    }

    @Override
    public void run() {
        sender.controlEnabled = true;
    }
}
