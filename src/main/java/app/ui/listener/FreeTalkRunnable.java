package app.ui.listener;

import com.selviro.ai.ui.FreeTalkActivity;

/** 按序号分派到 Activity 方法的 Runnable。 */
public final class FreeTalkRunnable implements Runnable {
    public final int selector;
    public final FreeTalkActivity activity;

    public FreeTalkRunnable(FreeTalkActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Numbering differs from ConvTranslationRunnable: scrolling is 0 here but 2 there.
        // 1 shows the loading dialog, 2 resets the voice level and any other value dismisses the
        // loading dialog.
        switch (selector) {
            case 0:
                activity.scrollToBottom();
                break;
            case 1:
                activity.showRecordDialog();
                break;
            case 2:
                // The voice level icon goes back to its lowest band.
                activity.updateVoiceLevel(0.0);
                break;
            default:
                activity.dismissLoading();
                break;
        }
    }
}
