package com.telrizo.controlmoduel.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import helper.ActivityThemeHelper;
import manager.DeviceManager;
import utils.DeviceUtils;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    public final void attachBaseContext(Context base) {
        // The wrapped context becomes the base, then its configuration (the app's language) is
        // applied as an override. The method is final, so subclasses cannot change this order.
        Context wrapped = DeviceUtils.wrapContext(base);
        super.attachBaseContext(wrapped);
        applyOverrideConfiguration(wrapped.getResources().getConfiguration());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The requested orientation is reset to unspecified only on API 26 and 27.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        ActivityThemeHelper.apply(this);
        // This registration is paired with the unregister call in onDestroy.
        DeviceManager.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DeviceManager.getInstance().unregister(this);
    }
}
