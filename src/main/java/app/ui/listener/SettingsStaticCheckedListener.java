/*
 * Relays checked changes to static SettingsActivity handlers, so it holds no activity reference. 0
 * handles the voice wake-up switch and any other value the auto-broadcast switch, each given the
 * button and its new state.
 */
package app.ui.listener;

import android.widget.CompoundButton;

import com.selviro.ai.ui.SettingsActivity;

/** 控件事件回调适配器。 */
public final class SettingsStaticCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int selector;

    public SettingsStaticCheckedListener(int selector) {
        this.selector = selector;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (selector) {
            case 0:
                SettingsActivity.onVoiceWakeUpChanged(buttonView, isChecked);
                break;
            default:
                SettingsActivity.onAutoBroadcastChanged(buttonView, isChecked);
                break;
        }
    }
}
