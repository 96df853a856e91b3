package app.ui.listener;

import com.selviro.ai.ui.FeedbackActivity;

/** 按序号分派到 Activity 方法的 Runnable。 */
public final class FeedbackRunnable implements Runnable {
    public final int selector;
    public final FeedbackActivity activity;

    public FeedbackRunnable(FeedbackActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // 0 dismisses the loading dialog. Any other value shows the upload dialog.
        switch (selector) {
            case 0:
                activity.dismissLoadingSafely();
                break;
            default:
                activity.showUploadDialog();
                break;
        }
    }
}
