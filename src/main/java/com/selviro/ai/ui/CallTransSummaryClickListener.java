/*
 * Undebounced click listener that switches the call summary screen to mode 1 on every click.
 */
package com.selviro.ai.ui;

import android.view.View;

public final class CallTransSummaryClickListener implements View.OnClickListener {

    public final CallTransSummaryActivity callSummaryActivity;

    public CallTransSummaryClickListener(CallTransSummaryActivity activity) {
        this.callSummaryActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        callSummaryActivity.switchMode(1);
    }
}
