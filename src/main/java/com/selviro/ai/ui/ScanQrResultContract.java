package com.selviro.ai.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

/**
 * 扫码结果契约，用于启动扫码Activity并提取扫码结果字符串
 */
public final class ScanQrResultContract extends ActivityResultContract {
    @Override
    public final Intent createIntent(Context context, Object source) {
        // The source must already be an Intent; any other type fails the cast.
        return (Intent) source;
    }

    @Override
    public final Object parseResult(int resultCode, Intent data) {
        // Only RESULT_OK with data gives the scanned string; cancel or missing data gives
        // null.
        if (resultCode == Activity.RESULT_OK && data != null) {
            return data.getStringExtra("SCAN_RESULT");
        } else {
            return null;
        }
    }
}
