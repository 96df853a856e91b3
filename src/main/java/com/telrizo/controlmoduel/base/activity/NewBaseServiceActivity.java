/*
 * Base screen for one device connection. onCreate inflates the subclass layout, registers the
 * screen with DeviceManager and reads the "device" and "deviceType" extras. It then lets the
 * subclass build its views and view model, fills in a GaiaServiceConnector if none is set, and
 * hands the ServiceHandler to the view model. Messages delivered to that handler reach the
 * subclass through onServiceMessage. onDestroy undoes this: it detaches the handler, unregisters
 * the screen, releases the connector according to DeviceHelper.currentLink, and copies that link
 * into DeviceHelper.lastLink.
 */
package com.telrizo.controlmoduel.base.activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;
import com.telrizo.controlmoduel.utils.DeviceHelper;

import com.telrizo.controlmoduel.ble.GAIAGATTBLEService;

import java.util.List;

import helper.ActivityThemeHelper;

import gaia.GaiaServiceConnector;

import viewmodel.DeviceViewModel;
import utils.DeviceUtils;
import manager.DeviceManager;
import h3.ConnectionManager;
import app.ContextHolder;

/**
 * 所有设备连接的基本页面
 */
public abstract class NewBaseServiceActivity<MM, VM extends DeviceViewModel<MM>>
        extends AppCompatActivity
{
    /**
     * Read from the "deviceType" intent extra in onCreate; -1 when the extra is absent.
     */
    public int deviceType;
    /**
     * Read from the "device" parcelable extra; passed to the connector this screen creates.
     */
    public BluetoothDevice device;
    /**
     * Built with the no-argument Handler constructor in onCreate, so it runs on the main looper.
     * It forwards every message to onServiceMessage.
     */
    @SuppressLint("HandlerLeak")
    
    public final class ServiceHandler extends Handler
    {
        @Override
        public final void handleMessage(Message msg) {
            onServiceMessage(msg);
        }
    }
    /**
     * Called on the main thread for each message delivered to serviceHandler, which onCreate hands
     * to the view model.
     */
    public abstract void onServiceMessage(Message msg);

    /**
     * Must set viewModel, because onCreate reads viewModel.deviceModel right after this call.
     */
    public abstract void initViews();

    public ServiceHandler serviceHandler;
    public VM viewModel;
    public AlertDialog delegate;
    /**
     * Layout resource inflated by onCreate before initViews runs.
     */
    public abstract int getLayoutId();

    @Override
    public final void attachBaseContext(Context newBase) {
        Context wrapped = DeviceUtils.wrapContext(newBase);
        super.attachBaseContext(wrapped);
        // Applies the wrapped context's configuration (the app's language) as the override.
        applyOverrideConfiguration(wrapped.getResources().getConfiguration());
    }

    public int getDeviceType() {
        return deviceType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Android 8.0 and 8.1, the requested orientation is reset to unspecified before the
        // content is set.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        setContentView(getLayoutId());
        ActivityThemeHelper.apply(this);
        // Registered here and removed again in onDestroy.
        DeviceManager.getInstance().addActivity(this);
        device = getIntent().getParcelableExtra("device");
        deviceType = getIntent().getIntExtra("deviceType", -1);
        // Created before initViews so subclasses can already use it there.
        serviceHandler = new ServiceHandler();
        initViews();
        // the screen's device link, unless its view model brings one
        if (viewModel.deviceModel == null) viewModel.deviceModel = new model.DeviceModel<>();
        // Only fills a missing connector; a connector already on the model is kept.
        if (viewModel.deviceModel.connector == null) viewModel.deviceModel.connector = new GaiaServiceConnector(this, device);
        // Runs after the connector exists, giving the view model the handler and the type read
        // above.
        viewModel.init(serviceHandler, getDeviceType());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removed first so no further messages reach this finishing screen.
        viewModel.deviceModel.connector.handlers.remove(serviceHandler);
        DeviceManager.getInstance().removeActivity(this);
        // A null currentLink is treated as link 1; any value other than 1 or 2 skips the release
        // entirely.
        switch (DeviceHelper.currentLink != null ? DeviceHelper.currentLink : 1) {
            case 2:
                viewModel.deviceModel.connector.release();
                break;
            case 1:
                viewModel.deviceModel.connector.release();
                // Link 1 casts to GaiaServiceConnector. If it is bound, its handler is removed
                // from the service's list under the service's lock, and the connection is unbound
                // through the held application context.
                GaiaServiceConnector connector = (GaiaServiceConnector) viewModel.deviceModel.connector;
                if (connector.service != null) {
                    GAIAGATTBLEService service = (GAIAGATTBLEService) connector.service;
                    synchronized (service) {
                        if (service.handlers.contains(connector.handler)) {
                            service.handlers.remove(connector.handler);
                        }
                    }
                    ContextHolder.Holder.INSTANCE.context.unbindService(connector.connection);
                }
                // Stamps the disconnect time on ConnectionManager.
                ConnectionManager.getInstance(getApplicationContext()).lastDisconnectTime = System.currentTimeMillis();
                break;
        }
        // Both branches amount to lastLink = currentLink, null included.
        if (DeviceHelper.currentLink != null) {
            DeviceHelper.lastLink = DeviceHelper.currentLink;
        } else {
            DeviceHelper.lastLink = null;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }
}
