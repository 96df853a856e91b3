/*
 * Wraps one call to FiiOBubbleService.animateStep with its progress, step and offset fixed at
 * creation, so the step can be posted and run later.
 */
package bubble;

import com.android.fiiosync.service.FiiOBubbleService;

/**
 * One step of the bubble's snap-to-edge animation.
 */
public final class AnimateStepTask implements Runnable {
    public final FiiOBubbleService service;
    public final int progress;
    public final int step;
    public final int offsetX;

    public AnimateStepTask(FiiOBubbleService service, int progress, int step, int offsetX) {
        this.service = service;
        this.progress = progress;
        this.step = step;
        this.offsetX = offsetX;
    }

    @Override
    public void run() {
        service.animateStep(progress, step, offsetX);
    }
}
