/*
 * Forwards a switch change on SettingsActivity to onVoiceAssistantChanged. The selector is stored
 * but not consulted here, so every instance reaches that same handler whatever its selector.
 */
package app.ui.listener;

import android.widget.CompoundButton;

import com.selviro.ai.ui.SettingsActivity;

/** SettingsActivity 的开关回调：1 语音助手开关。 */
public final class CheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsActivity activity;
    public final int selector;

    public CheckListener(SettingsActivity activity, int selector) {
        this.activity = activity;
        this.selector = selector;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.onVoiceAssistantChanged(buttonView, isChecked);
    }
}
