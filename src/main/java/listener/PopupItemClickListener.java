/*
 * Handles the items of a More popup shared by two summary screens. The constructor used fixes
 * which screen is held and the selector fixes the action, so each click runs one handler of that
 * screen with the popup and the clicked view.
 */
package listener;

import android.view.View;
import android.widget.PopupWindow;

import com.selviro.ai.ui.CallTransSummaryActivity;
import com.selviro.ai.ui.RecordSummaryActivity;

/**
 * “更多”弹窗各项的点击：0 重命名，1 删除，2 重新总结，3 重新生成思维导图，4 导出音频，
 * 5 导出思维导图；RecordSummaryActivity 与 CallTransSummaryActivity 共用。
 */
public final class PopupItemClickListener implements View.OnClickListener {
    /**
     * Typed as Object so that either screen fits; onClick recovers the real type with instanceof.
     */
    public final Object activity;
    public final PopupWindow popupWindow;
    public final int selector;

    public PopupItemClickListener(RecordSummaryActivity activity, PopupWindow popupWindow, int selector) {
        this.activity = activity;
        this.popupWindow = popupWindow;
        this.selector = selector;
    }

    public PopupItemClickListener(CallTransSummaryActivity activity, PopupWindow popupWindow, int selector) {
        this.activity = activity;
        this.popupWindow = popupWindow;
        this.selector = selector;
    }

    @Override
    public final void onClick(View view) {
        // Checked first, so anything that is not a CallTransSummaryActivity is cast to
        // RecordSummaryActivity below, which the two constructors ensure.
        if (activity instanceof CallTransSummaryActivity) {
            CallTransSummaryActivity a = (CallTransSummaryActivity) activity;
            switch (selector) {
                case 0: a.onRenameClick(popupWindow, view); break;
                case 1: a.onDeleteClick(popupWindow, view); break;
                case 2: a.onReSummaryClick(popupWindow, view); break;
                case 3: a.onReMindMapClick(popupWindow, view); break;
                case 4: a.onExportAudioClick(popupWindow, view); break;
                // Selector 5 and any unmatched value export the mind map here, as in the switch
                // below.
                default: a.onExportMindMapClick(popupWindow, view); break;
            }
            return;
        }
        // For this screen the first four actions open dialogs, while the two exports use the same
        // handler names as the other screen.
        RecordSummaryActivity a = (RecordSummaryActivity) activity;
        switch (selector) {
            case 0: a.showRenameRecordDialog(popupWindow, view); break;
            case 1: a.showDeleteDialog(popupWindow, view); break;
            case 2: a.showReSummaryDialog(popupWindow, view); break;
            case 3: a.showReMindMapDialog(popupWindow, view); break;
            case 4: a.onExportAudioClick(popupWindow, view); break;
            default: a.onExportMindMapClick(popupWindow, view); break;
        }
    }
}
