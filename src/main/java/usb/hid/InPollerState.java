package usb.hid;

/** The poller of a session's extra interrupt IN endpoints: its thread and whether it should run. */
public final class InPollerState {
    public volatile boolean running;
    public Thread thread;
}
