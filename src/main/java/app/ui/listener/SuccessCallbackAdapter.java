/*
 * Adapts a Runnable to the SuccessListener and SuccessCallback2 interfaces so one object can be
 * given to either success API. onSuccess hands the stored Runnable to a static helper chosen by
 * the selector: AIHomeActivity.runIfNotNull for 0, and AIHomeRecordCardActivity.runIfPresent for
 * any other value.
 */
package app.ui.listener;

import com.selviro.ai.ui.AIHomeActivity;
import com.selviro.ai.ui.AIHomeRecordCardActivity;
import com.selviro.ai.ui.SuccessListener;
import com.selviro.ai.ui.SuccessCallback2;

/** 业务成功回调适配器。 */
public final class SuccessCallbackAdapter implements SuccessListener, SuccessCallback2 {
    public final int selector;
    public final Runnable callback;

    public SuccessCallbackAdapter(int selector, Runnable callback) {
        this.selector = selector;
        this.callback = callback;
    }

    @Override
    public final void onSuccess() {
        switch (selector) {
            case 0:
                AIHomeActivity.runIfNotNull(callback);
                break;
            default:
                AIHomeRecordCardActivity.runIfPresent(callback);
                break;
        }
    }
}
