package app.ui.listener;

import com.selviro.ai.ui.SimulInterpActivity;

/** 按序号分派到 Activity 方法的 Runnable。 */
public final class SimulInterpRunnable implements Runnable {
    public final int selector;
    public final SimulInterpActivity activity;

    public SimulInterpRunnable(SimulInterpActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Only 0 locks the controls for recording. Every other value unlocks them, so a stray
        // selector never locks the screen.
        switch (selector) {
            case 0:
                activity.disableControls();
                break;
            default:
                activity.enableControls();
                break;
        }
    }
}
