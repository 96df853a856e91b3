/*
 * Selects one of twelve no-argument AIHomeActivity actions by an integer fixed at construction and
 * runs it when run is called, so the activity can post or defer these actions as plain Runnables.
 * Its numbering is separate from AIHomeRecordCardRunnable: for example, 1 opens the DeepSeek page
 * here but conversation translation there.
 */
package app.ui.listener;

import com.selviro.ai.ui.AIHomeActivity;

/** 按序号分派到 Activity 方法的 Runnable。 */
public final class AIHomeRunnable implements Runnable {
    public final int selector;
    public final AIHomeActivity activity;

    public AIHomeRunnable(AIHomeActivity activity, int selector) {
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
                activity.openDeepSeekPage();
                break;
            case 2:
                activity.openConvTranslation();
                break;
            case 3:
                activity.openSimulInterp();
                break;
            case 4:
                activity.openAiDraw();
                break;
            case 5:
                activity.openImageUnderstanding();
                break;
            case 6:
                activity.openAiChat();
                break;
            case 7:
                activity.openRecordCard();
                break;
            case 8:
                activity.openTranslation();
                break;
            case 9:
                activity.openMeetingRecord();
                break;
            case 10:
                activity.startVoiceChat();
                break;
            // Any selector outside 0 to 10 calls openAuthPay, for example 11 or -5.
            default:
                activity.openAuthPay();
                break;
        }
    }
}
