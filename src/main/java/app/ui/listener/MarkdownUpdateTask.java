/*
 * Pairs a text with a selector in a Runnable, so the string can be applied to
 * CardRecordSummaryActivity whenever the task is run.
 */
package app.ui.listener;

import com.selviro.ai.ui.CardRecordSummaryActivity;

/** CardRecordSummaryActivity 的界面任务：0 标题，1 可见的思维导图，2 隐藏（导出用）的思维导图。 */
public final class MarkdownUpdateTask implements Runnable {
    public final CardRecordSummaryActivity activity;
    /**
     * Captured at construction and passed unchanged to whichever update method the selector picks.
     */
    public final String text;
    public final int selector;

    public MarkdownUpdateTask(CardRecordSummaryActivity activity, String text, int selector) {
        this.activity = activity;
        this.text = text;
        this.selector = selector;
    }

    @Override
    public final void run() {
        switch (selector) {
            case 0:
                activity.updateTitle(text);
                break;
            case 1:
                activity.updateMarkmap(text);
                break;
            // Selectors other than 0 and 1 all go to the alternate mind map update.
            default:
                activity.updateMarkmapAlt(text);
                break;
        }
    }
}
