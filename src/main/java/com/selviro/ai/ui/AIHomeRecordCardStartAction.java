/*
 * Starts the voice assistant from the record-card home screen. A debounced click wraps this action
 * in a DelayedRunnable and passes it to the activity's runWithVoicePermission. startVoiceAssistant
 * either warns that an earphone is needed or hides the tip and opens the assistant.
 */
package com.selviro.ai.ui;

import android.view.View;

import app.ui.binding.ShapeMenuBinding;
import app.log.DebouncedClickListener;
import app.log.ToastUtils;
import app.state.ManagerHolder;
import app.state.ServiceHolder;
import app.state.ServiceHolder3;
import ble.client.DelayedRunnable;
import com.selviro.ai.R;

public final class AIHomeRecordCardStartAction extends DebouncedClickListener {

    public final AIHomeRecordCardActivity activity;

    public AIHomeRecordCardStartAction(AIHomeRecordCardActivity activity) {
        this.activity = activity;
    }

    /**
     * With the service connected but no earphone, only a tip is shown. Otherwise llVoiceAssistantTip hides
     * and the assistant opens.
     */
    public final void startVoiceAssistant() {
        // A false result from refreshBluetoothState counts as no earphone. When the service is not
        // connected, the assistant opens without that check.
        if (ServiceHolder.instance.connected
                && !ServiceHolder3.defaultInstance.refreshBluetoothState()) {
            ToastUtils.showToast(activity,
                    activity.getString(R.string.ysai_use_earphone_tip));
        } else {
            activity.binding.llVoiceAssistantTip.setVisibility(View.INVISIBLE);
            activity.showVoiceAssistant(false);
        }
        // ManagerHolder is reset on both paths, after the tip or after the assistant.
        ManagerHolder.instance.reset();
    }

    @Override
    public final void onDebouncedClick() {
        activity.runWithVoicePermission(new DelayedRunnable(15, this));
    }
}
