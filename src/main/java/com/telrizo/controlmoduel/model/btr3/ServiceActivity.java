package com.telrizo.controlmoduel.model.btr3;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;

import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.utils.HidenWindowUtils;

import utils.DeviceUtils;

import manager.DeviceManager;

/**
 * Base class for device screens. Each instance registers its own MessageHandler with CommMSGController in
 * onCreate and removes it in onDestroy. Every message on it goes to onServiceMessage.
 */
public abstract class ServiceActivity extends AppCompatActivity {
    public MessageHandler messageHandler;
    public CommMSGController connectionManager;
    public float firmwareVersion;

    public CommMSGController getController() {
        return connectionManager;
    }

    public void setVersion(float version) {
        firmwareVersion = version;
    }

    public abstract int getDeviceId();

    public abstract void onServiceMessage(Message msg);

    @Override
    public final void attachBaseContext(Context baseContext) {
        Context wrapped = DeviceUtils.wrapContext(baseContext);
        super.attachBaseContext(wrapped);
        // The wrapped context is attached, then its configuration (the app's language) is applied
        // as the override.
        applyOverrideConfiguration(wrapped.getResources().getConfiguration());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on API levels 26 and 27, the requested orientation is set to unspecified.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }

        HidenWindowUtils.hidenWindow(this, false);
        DeviceManager.getInstance().addActivity(this);
        // Handler() binds to the looper of the thread running onCreate. That is the main thread,
        // so onServiceMessage can touch views.
        this.messageHandler = new MessageHandler();
        this.connectionManager = CommMSGController.getmInstance();
        // The handler is registered before 327682 is sent, so any reply to that message reaches
        // this activity.
        this.connectionManager.addOutBoxHandler(this.messageHandler);
        this.connectionManager.sendInBoxMessage(327682, this.getDeviceId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.connectionManager.removeOutBoxHandler(this.messageHandler);
        DeviceManager.getInstance().removeActivity(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    public final class MessageHandler extends Handler {
        @Override
        public final void handleMessage(Message msg) {
            ServiceActivity.this.onServiceMessage(msg);
        }
    }
}
