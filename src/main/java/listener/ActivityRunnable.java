/*
 * Wraps a task for VoiceTranslationActivity. Its run either calls the task directly or hands it to
 * hideLoading.
 */
package listener;

import com.selviro.ai.ui.VoiceTranslationActivity;

/** VoiceTranslationActivity 的主线程任务：0 运行给定任务，1 隐藏加载后运行它。 */
public final class ActivityRunnable implements Runnable {
    public final int selector;
    public final VoiceTranslationActivity activity;
    public final Runnable task;

    public ActivityRunnable(VoiceTranslationActivity activity, Runnable task, int selector) {
        this.selector = selector;
        this.activity = activity;
        this.task = task;
    }

    @Override
    public final void run() {
        // Only selector 0 runs task here; every other value leaves it to hideLoading.
        if (selector == 0) {
            task.run();
        } else {
            activity.hideLoading(task);
        }
    }
}
