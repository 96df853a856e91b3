package com.selviro.ai.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

public final class QRCodeScanContract extends ActivityResultContract<Intent, String> {
    @Override
    public Intent createIntent(Context context, Intent input) {
        // The caller's intent is launched unchanged.
        return input;
    }

    @Override
    public String parseResult(int resultCode, Intent intent) {
        String result;
        // A cancelled scan or a missing intent gives null, and otherwise the
        // "SCAN_RESULT" extra is returned.
        if (resultCode != Activity.RESULT_OK || intent == null) {
            result = null;
        } else {
            result = intent.getStringExtra("SCAN_RESULT");
        }
        return result;
    }
}
