package listener;

import com.selviro.ai.data.LanguageListItem;
import com.selviro.ai.ui.CardRecordActivity;

import app.voice.dialog.LanguageSelectListener;

/** CardRecordActivity 的回调：所选录音语言，以及保存后的记录 id（-1 为失败）。 */
public final class CardRecordListener implements LanguageSelectListener {
    public final CardRecordActivity activity;

    public CardRecordListener(CardRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLanguageSelected(LanguageListItem item) {
        activity.onLanguageSelected(item);
    }

    /** Called from the saving thread: the id reaches the screen through its state LiveData. */
    public final void onSaved(Long id) {
        activity.recordViewModel.stateLiveData.postValue(id);
    }
}
