/*
 * Hands markdown or a theme to RecordSummaryActivity's mind-map WebViews. The selector fixed at
 * construction picks the view and the call.
 */
package listener;

import com.selviro.ai.ui.RecordSummaryActivity;

/**
 * RecordSummaryActivity 的思维导图脚本任务：0/3 把转义后的 markdown 交给隐藏/可见的 WebView，
 * 1/2 把主题交给可见/隐藏的 WebView（连同当前的思维导图 markdown，同样转义）。
 */
public final class MarkmapRunnable implements Runnable {
    public final RecordSummaryActivity activity;
    public final String text;
    public final int selector;

    public MarkmapRunnable(RecordSummaryActivity activity, String text, int selector) {
        this.activity = activity;
        this.text = text;
        this.selector = selector;
    }

    @Override
    public final void run() {
        switch (selector) {
            case 0:
                activity.updateMarkmapOnHidden(text);
                break;
            case 3:
                activity.updateMarkmapOnVisible(text);
                break;
            // Selectors 1, 2 and any other unmatched value reach this branch; here text holds the
            // theme, not markdown.
            default:
                String md = (String) activity.viewModel.getTranscript().getValue();
                // Escapes the markdown for a single-quoted script string, doubling backslashes
                // first so the escapes added afterwards are not doubled again. For example, a'b
                // followed by a newline becomes a\'b\n as literal characters. Carriage returns are
                // dropped, and null becomes empty.
                String mdLine = md == null ? "" : md.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "");
                if (selector == 1) {
                    activity.setMarkmapThemeOnVisible(text, mdLine);
                } else {
                    activity.setMarkmapThemeOnHidden(text, mdLine);
                }
                break;
        }
    }
}
