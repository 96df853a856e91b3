/*
 * Observer that drives the call-translation screen from StateInfo updates. Ordinal 0 shows the
 * idle start controls, 1 shows loading, 2 shows the recording controls and timer, and 3 only hides
 * loading. Ordinal 5 restores the idle controls, stops the floating-window service and, if the
 * translation cache holds anything, asks for a record name. Any other ordinal, 4 included, changes
 * nothing.
 */
package com.selviro.ai.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.Observer;

import app.log.Logger2;
import app.voice.dialog.CommonEditDialog;
import com.selviro.ai.R;
import com.selviro.ai.data.StateInfo;
import com.selviro.ai.service.CallTransFloatWindowService;

public final class CallTranslationStateObserver implements Observer {
    public final CallTranslationActivity activity;

    public CallTranslationStateObserver(CallTranslationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        StateInfo state = (StateInfo) obj;
        // Dispatch on the position of the state constant
        switch (state.getState().ordinal()) {
            // Idle layout: the start icon and ready panel are visible, the end animation and timer
            // are hidden, and the prompt asks the user to tap start.
            case 0: {
                activity.binding.ivRecordStart.setVisibility(View.VISIBLE);
                activity.binding.lavRecordEnd.setVisibility(View.INVISIBLE);
                activity.binding.llRecordReady.setVisibility(View.VISIBLE);
                activity.binding.tvRecordTime.setVisibility(View.INVISIBLE);
                activity.binding.tvRecordMsg.setText(R.string.ysai_click_start);
            }
            break;
            // Cases match enum positions, not names, so reordering the state constants changes
            // which branch runs.
            case 1: {
                activity.showLoading();
            }
            break;
            // Recording layout: loading is cleared, the start controls are swapped for the end
            // animation and running time, and the prompt asks the user to tap stop.
            case 2: {
                activity.dismissLoading();
                activity.binding.ivRecordStart.setVisibility(View.INVISIBLE);
                activity.binding.lavRecordEnd.setVisibility(View.VISIBLE);
                activity.binding.llRecordReady.setVisibility(View.INVISIBLE);
                activity.binding.tvRecordTime.setVisibility(View.VISIBLE);
                activity.binding.tvRecordMsg.setText(R.string.ysai_click_stop);
            }
            break;
            case 3: {
                activity.dismissLoading();
            }
            break;
            // Finished state: the same idle layout as case 0, plus stopping the floating-window
            // service and possibly prompting to save.
            case 5: {
                activity.dismissLoading();
                activity.binding.ivRecordStart.setVisibility(View.VISIBLE);
                activity.binding.lavRecordEnd.setVisibility(View.INVISIBLE);
                activity.binding.llRecordReady.setVisibility(View.VISIBLE);
                activity.binding.tvRecordTime.setVisibility(View.INVISIBLE);
                activity.binding.tvRecordMsg.setText(R.string.ysai_click_start);

                Context context = activity;
                Intent intent = new Intent(context, CallTransFloatWindowService.class);
                Logger2.info("CallTransFloatWindowService", "stopService");
                context.stopService(intent);

                // An empty cache means there is nothing to name, so no dialog appears.
                if (activity.translationViewModel.cache.isEmpty()) {
                    return;
                }
                CommonEditDialog dialog = activity.recordNameDialog;
                // An already added name dialog is not shown a second time.
                if (dialog.isAdded()) {
                    return;
                }
                activity.recordNameDialog.title = activity.getString(R.string.ysai_record_name);
                activity.recordNameDialog.hint = activity.getString(R.string.ysai_please_input_record_name);
                // A new save listener is attached every time the dialog is about to be shown.
                activity.recordNameDialog.listener = new CallTranslationSaveListener(activity);
                // A failure to show the dialog is only logged, so the state handling still ends
                // normally.
                try {
                    activity.recordNameDialog.show(activity.getSupportFragmentManager(), activity.tag);
                } catch (Exception e) {
                    Logger2.error(activity.tag, e.getMessage());
                }
            }
            break;
            default:
                break;
        }
    }
}
