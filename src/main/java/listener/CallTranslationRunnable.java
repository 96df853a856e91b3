/*
 * Runs one fixed CallTranslationActivity UI step, selected at construction, such as swapping the
 * record start and end controls.
 */
package listener;

import android.view.View;

import com.selviro.ai.ui.CallTranslationActivity;

/**
 * CallTranslationActivity 的主线程任务：0 显示加载框，1 滚到最新一条，2 通话开始（显示结束按钮），
 * 3 通话结束（恢复开始按钮）。
 */
public final class CallTranslationRunnable implements Runnable {
    public final CallTranslationActivity activity;
    public final int selector;

    public CallTranslationRunnable(CallTranslationActivity activity, int selector) {
        this.activity = activity;
        this.selector = selector;
    }

    @Override
    public final void run() {
        switch (selector) {
            case 0:
                activity.showDialog();
                break;
            case 1:
                activity.scrollToLatest();
                break;
            // Hides the start icon and shows the end animation. INVISIBLE keeps the start icon's
            // space, so the layout does not shift when the two swap.
            case 2:
                activity.binding.ivRecordStart.setVisibility(View.INVISIBLE);
                activity.binding.lavRecordEnd.setVisibility(View.VISIBLE);
                break;
            // Selector 3 and any other unmatched value restore the start icon and hide the end
            // animation.
            default:
                activity.binding.lavRecordEnd.setVisibility(View.INVISIBLE);
                activity.binding.ivRecordStart.setVisibility(View.VISIBLE);
                break;
        }
    }
}
