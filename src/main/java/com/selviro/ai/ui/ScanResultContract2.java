/*
 * An activity result contract that launches the caller's Intent unchanged. It returns the
 * SCAN_RESULT string extra, or null when the result is not RESULT_OK or carries no Intent.
 */
package com.selviro.ai.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

public final class ScanResultContract2 extends ActivityResultContract<Intent, String> {
    @Override
    public Intent createIntent(Context context, Intent input) {
        return input;
    }
    @Override
    public String parseResult(int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK && intent != null) {
            return intent.getStringExtra("SCAN_RESULT");
        }
        return null;
    }
}
