/*
 * Passes mind-map text to one of CallTransSummaryActivity's two markmap updates, chosen by the
 * selector given at construction.
 */
package listener;

import com.selviro.ai.ui.CallTransSummaryActivity;

/** CallTransSummaryActivity 的思维导图脚本任务：0 可见的 WebView，1 隐藏（导出用）的 WebView。 */
public final class MarkmapScriptTask implements Runnable {
    public final CallTransSummaryActivity activity;
    public final String text;
    public final int selector;

    public MarkmapScriptTask(CallTransSummaryActivity activity, String text, int selector) {
        this.activity = activity;
        this.text = text;
        this.selector = selector;
    }

    @Override
    public final void run() {
        // Only 0 updates the visible view; 1 and any other value update the hidden one.
        if (selector == 0) {
            activity.updateMarkmap(text);
        } else {
            activity.updateHiddenMarkmap(text);
        }
    }
}
