package controller;

/**
 * Runs on the main thread after a reply frame was handled on the service thread: a handled
 * command is published on the controller's state, which the screen's observer redraws from.
 */
public final class FrameResultTask implements Runnable {
    private final DeviceController<?> controller;
    private final boolean handled;
    private final int command;

    public FrameResultTask(DeviceController<?> controller, boolean handled, int command) {
        this.controller = controller;
        this.handled = handled;
        this.command = command;
    }

    @Override
    public void run() {
        if (handled) {
            controller.stateLiveData.setValue(command);
        }
    }
}
