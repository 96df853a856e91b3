package app.ui.listener;

import android.view.View;

import com.selviro.ai.ui.SettingsActivity;

/** 控件事件回调适配器。 */
public final class SettingsLongClickListener implements View.OnLongClickListener {
    public final int selector;
    public final SettingsActivity activity;

    public SettingsLongClickListener(SettingsActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    /**
     * The activity's boolean is returned as-is. Android treats true as consumed, which suppresses
     * the normal click. Any non-zero selector uses the title (log files) handler.
     */
    @Override
    public final boolean onLongClick(View view) {
        // 0 is the AI model row, 1 the title (opens the log files).
        return selector == 0 ? activity.onLicenseLongClick(view) : activity.onLogLongClick(view);
    }
}
