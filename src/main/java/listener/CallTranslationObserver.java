/*
 * Reacts to one CallTranslationActivity LiveData, chosen by selector. It shows or hides the
 * loading dialog, passes the message list on, or toasts an error.
 */
package listener;

import androidx.lifecycle.Observer;

import com.selviro.ai.data.ErrorMsg;
import com.selviro.ai.ui.CallTranslationActivity;

import app.log.ToastUtils;

/** LiveData 观察辅助类：CallTranslationActivity 的加载状态（0，Boolean）与错误（1，ErrorMsg），2 为消息列表（List）。 */
public final class CallTranslationObserver implements Observer {
    public final CallTranslationActivity activity;
    public final int selector;

    public CallTranslationObserver(CallTranslationActivity activity, int selector) {
        this.activity = activity;
        this.selector = selector;
    }

    @Override
    public final void onChanged(Object value) {
        if (selector == 0) {
            // Only Boolean.TRUE matches, so null and false both dismiss the dialog.
            if (Boolean.TRUE.equals(value)) {
                activity.showLoadingDialog();
            } else {
                activity.dismissLoadingDialog();
            }
        } else if (selector == 2) {
            activity.onMessagesUpdated((java.util.List) value);
        } else if (value != null) {
            ToastUtils.showToast(activity, ((ErrorMsg) value).getMessage());
        }
    }
}
