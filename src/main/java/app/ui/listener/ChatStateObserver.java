/*
 * One raw Observer class serves four LiveData streams of AIChatActivity. The selector fixed at
 * construction decides which activity method receives each new value and what type the value is
 * cast to.
 */
package app.ui.listener;

import androidx.lifecycle.Observer;

import com.selviro.ai.data.AIChatListItem;
import com.selviro.ai.data.ASRData;
import com.selviro.ai.ui.AIChatActivity;

import java.util.List;

/** LiveData 观察辅助类：AIChatActivity 的消息列表、回复、识别结果与播放状态。 */
public final class ChatStateObserver implements Observer {
    public final int selector;
    public final AIChatActivity activity;

    public ChatStateObserver(AIChatActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        // Types per selector: 0 a List, 1 the reply String, 2 an ASRData, anything else the item
        // whose play state changed.
        switch (selector) {
            case 0:
                // The cast checks only that the value is a List, not the element type, so a wrong
                // element type fails later inside updateMessageList.
                activity.updateMessageList((List<AIChatListItem>) value);
                break;
            case 1:
                activity.startTtsPlayback((String) value);
                break;
            case 2:
                activity.onAsrResult((ASRData) value);
                break;
            default:
                // Every selector outside 0 to 2 lands here, so a mistyped selector throws
                // ClassCastException unless the value happens to be an AIChatListItem.
                activity.updateItemPlayState((AIChatListItem) value);
                break;
        }
    }
}
