/*
 * Switches on the selector fixed at construction to call one RecordListActivity handler per
 * button.
 */
package app.ui.listener;

import android.view.View;

import com.selviro.ai.ui.RecordListActivity;

/**
 * 控件事件回调适配器：RecordListActivity 的返回（0）、导入音频（1，先选音频语言）与开始录音（2，先选录音语言）。
 */
public final class RecordListClickListener implements View.OnClickListener {
    public final RecordListActivity activity;
    public final int selector;

    public RecordListClickListener(RecordListActivity activity, int selector) {
        this.activity = activity;
        this.selector = selector;
    }

    @Override
    public final void onClick(View view) {
        switch (selector) {
            case 0:
                activity.onBackClick(view);
                break;
            case 1:
                activity.onSourceLanguageClick(view);
                break;
            default:
                // Selector 2, or any value other than 0 and 1, takes the recording path through
                // onTargetLanguageClick.
                activity.onTargetLanguageClick(view);
                break;
        }
    }
}
