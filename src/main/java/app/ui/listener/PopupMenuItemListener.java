/*
 * Handles a tap on one entry of the More popup. The selector chosen when the entry was wired picks
 * the CardRecordSummaryActivity action. The PopupWindow is passed to that action along with the
 * view, and this class never dismisses the popup itself.
 */
package app.ui.listener;

import android.view.View;
import android.widget.PopupWindow;

import com.selviro.ai.ui.CardRecordSummaryActivity;

/**
 * CardRecordSummaryActivity “更多”弹窗各项的点击：0 重命名，1 删除，2 重新总结，
 * 3 重新生成思维导图，4 导出音频，5 导出思维导图。
 */
public final class PopupMenuItemListener implements View.OnClickListener {
    public final CardRecordSummaryActivity activity;
    /**
     * The popup that showed this entry, held only to hand on to the chosen action.
     */
    public final PopupWindow window;
    public final int selector;

    public PopupMenuItemListener(CardRecordSummaryActivity activity, PopupWindow window, int selector) {
        this.activity = activity;
        this.window = window;
        this.selector = selector;
    }

    @Override
    public final void onClick(View view) {
        switch (selector) {
            case 0: activity.showRenameDialog(window, view); break;
            case 1: activity.showDeleteConfirm(window, view); break;
            case 2: activity.showReSummaryConfirm(window, view); break;
            case 3: activity.showReMindMapConfirm(window, view); break;
            case 4: activity.exportAudio(window, view); break;
            // Selector 5 and any other unmatched value export the mind map.
            default: activity.onExportMindMapClick(window, view); break;
        }
    }
}
