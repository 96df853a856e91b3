/*
 * Gives BLE screens one link to the device and hands the link's events to their listeners.
 * onCreate sets the layout, builds a GaiaServiceConnector with raw set to true and adds
 * linkHandler to its handlers. linkHandler then runs each link message on the main thread and
 * turns "ready", "packet" and "disconnected" into BleStateListener calls. onResume and onPause set
 * the paused flag that gates those calls. onDestroy releases the connector and, when a service was
 * bound, takes the connector's handler off it and unbinds it.
 */
package com.telrizo.controlmoduel.ble.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import ble.BleManager;

import com.telrizo.controlmoduel.ble.GAIAGATTBLEService;

import gaia.GaiaServiceConnector;

import listener.BleStateListener;

import util.ByteUtil;

import java.util.ArrayList;

import utils.DeviceUtils;

import helper.ActivityThemeHelper;

import com.telrizo.controlmoduel.views.CommonDialog;

import manager.DeviceManager;

/**
 * Base for BLE screens. Subclasses supply the layout, and bleManager is assigned only at the end
 * of onCreate, so use it only after super.onCreate. The screen links to its device (the "device"
 * extra, else the device the GAIA service is linked to) through the GAIA service: the service
 * becomes bleManager's, and its link states and packets go to the BleStateListeners of bleManager.
 */
public abstract class BleServiceActivity extends AppCompatActivity {
    public CommonDialog loadingDialog;
    public BleManager bleManager;
    public AlertDialog connectFailedDialog;
    public GaiaServiceConnector connector;
    public boolean paused;
    /**
     * Built on the main looper, so every listener callback runs on the UI thread whichever thread
     * posted the message.
     */
    public final Handler linkHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // This runs before the paused check, so bleManager.service follows the connector's
            // service even while this screen is in the background.
            bleManager.service = connector.service;
            // only the screen in front hands the link's events on, so each listener hears them once
            if (paused) return;
            // The loop walks a copy of the list, so a listener that adds or removes listeners
            // during its callback does not disturb it; entries that are not BleStateListeners are
            // skipped.
            for (Object item : new ArrayList<>(bleManager.listeners)) {
                if (!(item instanceof BleStateListener)) continue;
                BleStateListener listener = (BleStateListener) item;
                if (msg.what == GAIAGATTBLEService.MESSAGE_GAIA_READY) {
                    listener.onConnected();
                } else if (msg.what == GAIAGATTBLEService.MESSAGE_GAIA_PACKET) {
                    // msg.obj must be the packet's byte array; listeners get it as the hex text
                    // from ByteUtil.toHex.
                    listener.onMessage(ByteUtil.toHex((byte[]) msg.obj));
                } else if (msg.what == GAIAGATTBLEService.MESSAGE_CONNECTION_STATE && msg.arg1 == 0) {
                    listener.onDisconnected();
                }
            }
        }
    };

    /**
     * The dialog is cancelled and dropped, so the next showLoadingDialog builds a fresh one; when
     * no dialog is held this does nothing.
     */
    public final void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    /**
     * The dialog is built once, cannot be cancelled by the user, and is reused until
     * dismissLoadingDialog; each call shows it and restarts the animation on iv_loading.
     */
    public final void showLoadingDialog() {
        if (loadingDialog == null) {
            CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(this);
            builder.setLayout(com.telrizo.controlmoduel.R.layout.common_dialog_layout_1);
            builder.setAnimation(com.telrizo.controlmoduel.R.anim.load_animation);
            builder.cancelable = false;
            loadingDialog = builder.build();
        }
        loadingDialog.show();
        loadingDialog.startAnimation(
                com.telrizo.controlmoduel.R.id.iv_loading);
    }

    public abstract int getLayoutResId();

    /**
     * Built and shown only on the first call; later calls do nothing, so it cannot stack. Back
     * cannot close it, and its confirm button finishes the activity.
     */
    public final void showConnectFailedDialog() {
        if (connectFailedDialog == null) {
            connectFailedDialog = new AlertDialog.Builder(this).create();
            connectFailedDialog.setCancelable(false);
            connectFailedDialog.show();
            connectFailedDialog.getWindow().setBackgroundDrawableResource(com.telrizo.controlmoduel.R.color.transparent);
            // The content is set after show(), so it replaces the layout the AlertDialog puts in
            // place when first shown, and findViewById below then finds the confirm button.
            connectFailedDialog.getWindow().setContentView(com.telrizo.controlmoduel.R.layout.common_connect_failed_dialog);
            connectFailedDialog.findViewById(com.telrizo.controlmoduel.R.id.btn_notification_confirm).setOnClickListener(view -> finish());
        }
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        Context wrapped = DeviceUtils.wrapLocale(newBase);
        super.attachBaseContext(wrapped);
        // applyOverrideConfiguration is only allowed before the activity's resources are first
        // used, which is why it runs here rather than in onCreate.
        applyOverrideConfiguration(wrapped.getResources().getConfiguration());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on API 26 and 27 is the requested orientation reset to unspecified.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        setContentView(getLayoutResId());
        DeviceManager.getInstance().register(this);
        ActivityThemeHelper.applyTheme(this);
        bleManager = BleManager.getInstance();
        connector = new GaiaServiceConnector(this, getIntent().getParcelableExtra("device"));
        connector.raw = true;
        // Without this handler on the connector, no listener would get the link's events.
        connector.handlers.add(linkHandler);
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DeviceManager.getInstance().unregister(this);
        connector.release();
        // Only a bound service has the connector's handler removed and is unbound, through the
        // application context.
        if (connector.service != null) {
            connector.service.removeHandler(connector.handler);
            getApplicationContext().unbindService(connector.connection);
        }
    }
}
