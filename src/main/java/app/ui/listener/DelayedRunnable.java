/*
 * A Runnable that, when run, calls one AuthPayResultHelper method chosen by the selector. Any
 * nonzero selector, not just 1, shows the payment failure.
 */
package app.ui.listener;

import com.selviro.ai.ui.AuthPayResultHelper;

/** AuthPayResultHelper 的延迟任务：0 显示授权成功，1 显示支付失败。 */
public final class DelayedRunnable implements Runnable {
    public final AuthPayResultHelper helper;
    public final int selector;

    public DelayedRunnable(AuthPayResultHelper helper, int selector) {
        this.helper = helper;
        this.selector = selector;
    }

    @Override
    public final void run() {
        if (selector == 0) {
            helper.showAuthSuccess();
        } else {
            helper.showPaymentFailed();
        }
    }
}
