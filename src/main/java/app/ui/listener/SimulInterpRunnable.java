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
        // Only 0 starts. Every other value calls stopInterpretation, so a stray selector stops
        // rather than starts.
        switch (selector) {
            case 0:
                activity.startInterpretation();
                break;
            default:
                activity.stopInterpretation();
                break;
        }
    }
}
