/*
 * Wraps the incoming context through DeviceUtils before attaching it, then on create inflates a
 * fixed layout, registers with the DeviceManager singleton and runs the subclass hooks initView,
 * initData and initListener in that order. Subclasses supply those hooks and the click handling,
 * and onDestroy unregisters the activity again.
 */
package com.telrizo.controlmoduel.base;

import utils.DeviceUtils;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import manager.DeviceManager;

import com.telrizo.controlmoduel.R;

import java.util.ArrayList;

public abstract class BaseControlActivity extends AppCompatActivity implements View.OnClickListener {
    public BaseControlActivity() {
        new ArrayList<>();
    }

    @Override
    public void attachBaseContext(Context context) {
        Context wrapped = DeviceUtils.wrapContext(context);
        super.attachBaseContext(wrapped);

        // Applies the wrapped context's configuration (the app's language) as the override.
        applyOverrideConfiguration(wrapped.getResources().getConfiguration());
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_btr3);
        // Paired with the call in onDestroy, so each created activity is registered on create and
        // unregistered on destroy.
        DeviceManager.getInstance().register(this);
        // Runs after setContentView, so each hook can look up views from the fixed layout, and
        // listeners are attached only after views and data are set up.
        initView();
        initData();
        initListener();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        DeviceManager.getInstance().unregister(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();
}
