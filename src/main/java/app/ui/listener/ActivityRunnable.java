/*
 * A Runnable whose selector picks one of two scroll jobs on AIChatActivity; any nonzero selector
 * takes the delayed path.
 */
package app.ui.listener;

import com.selviro.ai.ui.AIChatActivity;

/** AIChatActivity 的列表滚动任务：0 立即滚到底部，1 在 100 ms 后滚到底部。 */
public final class ActivityRunnable implements Runnable {
    public final int selector;
    public final AIChatActivity activity;

    public ActivityRunnable(AIChatActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (selector == 0) {
            activity.scrollToBottom();
        } else {
            // Removing any pending scrollRunnable first makes repeated triggers within 100 ms
            // collapse into one delayed scroll instead of queuing several.
            activity.uiHandler.removeCallbacks(activity.scrollRunnable);
            activity.uiHandler.postDelayed(activity.scrollRunnable, 100L);
        }
    }
}
