package app.ui.listener;

import com.selviro.ai.ui.ConvTranslationActivity;

/** 按序号分派到 Activity 方法的 Runnable。 */
public final class ConvTranslationRunnable implements Runnable {
    /**
     * Renumbering breaks every place that builds one of these with a literal number.
     */
    public final int selector;
    public final ConvTranslationActivity activity;

    public ConvTranslationRunnable(ConvTranslationActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (selector) {
            case 0:
                activity.startRecording();
                break;
            case 1:
                activity.stopRecording();
                break;
            case 2:
                activity.scrollToBottom();
                break;
            case 3:
                activity.switchLanguages();
                break;
            case 4:
                activity.refreshList();
                break;
            // Anything other than 0 to 4 calls showPermissionDenied.
            default:
                activity.showPermissionDenied();
                break;
        }
    }
}
