/*
 * Wraps the three payment outcomes of AuthPayActivity as Runnables (0 success, 1 cancel, anything
 * else failure), so payment code can report a result by running one.
 */
package app.ui.listener;

import com.selviro.ai.ui.AuthPayActivity;

/** 按序号分派到 Activity 方法的 Runnable。 */
public final class AuthPayRunnable implements Runnable {
    public final int selector;
    public final AuthPayActivity activity;

    public AuthPayRunnable(AuthPayActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (selector) {
            case 0:
                activity.onPaySuccess();
                break;
            case 1:
                activity.onPayCancel();
                break;
            // An unexpected selector such as 2 or 7 reports failure rather than success.
            default:
                activity.onPayFailed();
                break;
        }
    }
}
