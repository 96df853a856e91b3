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
        // 4/0 press and release speaker A's talk button, 1/2 speaker B's, 3 refreshes the play
        // type, 5 scrolls to the newest line.
        switch (selector) {
            case 0: activity.hideTalkAPressed(); break;
            case 1: activity.showTalkBPressed(); break;
            case 2: activity.hideTalkBPressed(); break;
            case 3: activity.updatePlayTypeUi(); break;
            case 4: activity.showTalkAPressed(); break;
            default: activity.scrollToBottom(); break;
        }
    }
}
