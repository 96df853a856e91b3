/*
 * One class implements three callback interfaces for RecordListActivity, so one instance can serve
 * as a permission callback, a language picker listener or an activity-result callback. Only
 * onLanguageSelected looks at the selector. The permission and activity-result paths always
 * forward to the same method, whatever selector the instance holds.
 */
package app.ui.listener;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.permissionx.guolindev.callback.RequestCallback;
import com.selviro.ai.data.LanguageListItem;
import com.selviro.ai.ui.RecordListActivity;

import app.voice.dialog.LanguageSelectListener;

import java.util.List;

/**
 * RecordListActivity 的回调：0 存储权限结果，1 导入音频的语言，2 录音的语言，3 音频选择结果。
 */
public final class RecordListCallback implements RequestCallback, LanguageSelectListener, ActivityResultCallback<ActivityResult> {
    public final RecordListActivity activity;
    public final int selector;

    public RecordListCallback(RecordListActivity activity, int selector) {
        this.activity = activity;
        this.selector = selector;
    }

    @Override
    public final void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
        // Forwards all three permission results unchanged; nothing here checks allGranted.
        activity.launchAudioPicker(allGranted, grantedList, deniedList);
    }

    @Override
    public final void onLanguageSelected(LanguageListItem item) {
        if (selector == 1) {
            activity.onLanguageSelected(item);
        } else {
            // Selector 2, and every value other than 1, opens the recording screen with the chosen
            // language.
            activity.openRecordActivity(item);
        }
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        activity.onAudioPicked(result);
    }
}
