/*
 * Packages one of twelve AIHomeRecordCardActivity actions as a Runnable, chosen by an integer
 * fixed at construction, so the activity can hand a deferred action to code that only accepts a
 * Runnable. The run method takes no input and calls a no-argument activity method.
 */
package app.ui.listener;

import com.selviro.ai.ui.AIHomeRecordCardActivity;

/** 按序号分派到 Activity 方法的 Runnable。 */
public final class AIHomeRecordCardRunnable implements Runnable {
    /**
     * Read on every run, and it is final, so repeated runs of one instance repeat the same action.
     */
    public final int selector;
    public final AIHomeRecordCardActivity activity;

    public AIHomeRecordCardRunnable(AIHomeRecordCardActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (selector) {
            case 0:
                activity.openFreeTalk();
                break;
            case 1:
                activity.openConvTranslation();
                break;
            case 2:
                activity.openSimulInterp();
                break;
            case 3:
                activity.openImageUnderstanding();
                break;
            case 4:
                activity.startVoiceAssistant();
                break;
            case 5:
                activity.openAiChat();
                break;
            case 6:
                activity.openDrawIfIdle();
                break;
            case 7:
                activity.openRecordSummary();
                break;
            case 8:
                activity.openTranslation();
                break;
            case 9:
                activity.jumpDeepSeekPage();
                break;
            case 10:
                activity.openAuthPay();
                break;
            // Every value outside 0 to 10 calls openSettings, for example 11 or -1.
            default:
                activity.openSettings();
                break;
        }
    }
}
