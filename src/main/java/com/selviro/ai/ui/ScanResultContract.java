/*
 * Activity result contract that launches the Intent given as input unchanged and returns its
 * SCAN_RESULT string extra.
 */
package com.selviro.ai.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

// 扫描结果处理
public final class ScanResultContract extends ActivityResultContract {

    @Override
    public Intent createIntent(Context context, Object input) {
        return (Intent) input;
    }

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        // A result other than RESULT_OK, or no data intent, gives null. A missing extra also gives
        // null.
        return resultCode == Activity.RESULT_OK && intent != null ? intent.getStringExtra("SCAN_RESULT") : null;
    }
}
