/*
 * Base activity for screens that drive one USB device, which it reads from the launching intent.
 * It registers a receiver for permission, detach and attach broadcasts. On a resume with a device
 * it starts a background task that requests permission if needed and waits up to 10 seconds on
 * `lock` for the receiver's notify. The task then picks the interface and posts
 * dismissLoadingDialog and bindListeners to the main thread. connectState keeps that task from
 * starting again until onDestroy resets it.
 */
package com.telrizo.controlmoduel.base;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.telrizo.controlmoduel.R;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.telrizo.controlmoduel.views.CommonDialog;
import helper.ActivityThemeHelper;
import manager.DeviceManager;
import usb.UsbSession;
import utils.DeviceUtils;

public abstract class BaseUsbControlActivity extends AppCompatActivity {

    /**
     * Value meaning no permission task has started; onResume moves connectState to 2, and only
     * onDestroy sets it back.
     */
    private static final int INITIAL_STATE = 1;
    /**
     * The PendingIntent built in requestUsbPermission carries this action, and the receiver
     * filters on it, so the permission result comes back to usbReceiver.
     */
    private static final String ACTION_USB_PERMISSION = "com.telrizo.control.USB_PERMISSION";
    public UsbDevice usbDevice;
    /**
     * While true, detaching the current device leaves the activity open, and an attach broadcast
     * replaces usbDevice with the newly attached device.
     */
    public boolean keepOnDetach = false;
    public UsbManager usbManager;
    public UsbInterface usbInterface;
    public int connectState = INITIAL_STATE;
    public CommonDialog loadingDialog;
    /**
     * Runs UsbPermissionTask off the main thread, so its lock.wait does not block the UI; with one
     * thread, tasks run one after another.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Handler() takes the looper of the thread that constructs the activity, so the task's posts
     * run on that thread.
     */
    public final Handler handler = new Handler();
    /**
     * Monitor shared by UsbPermissionTask, which waits on it, and usbReceiver, which wakes it.
     */
    public final Object lock = new Object();

    public final BroadcastReceiver usbReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_USB_PERMISSION.equals(action)) {
                UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                // A grant wakes the waiting task only when the broadcast carries a device; a
                // denial wakes it unconditionally. The task reads hasPermission itself afterwards
                // rather than this extra.
                if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                    if (usbDevice != null) {
                        synchronized (lock) {
                            lock.notifyAll(); // 通知等待的线程
                        }
                    }
                } else {
                    synchronized (lock) {
                        lock.notifyAll(); // 通知等待的线程
                    }
                }
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                // Only the detach of the device this screen holds counts; Objects.equals also
                // copes with a null usbDevice field.
                if (Objects.equals(usbDevice, BaseUsbControlActivity.this.usbDevice)) {
                    if (!keepOnDetach) finish();
                }
            } else if (keepOnDetach && UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                usbDevice.getDeviceName();
                setUsbDevice(usbDevice);
            }
        }
    };

    @Override
    public final void attachBaseContext(Context base) {
        // The wrapped context must be attached first, because its resources supply the
        // configuration applied next as the override; the method is final, so subclasses keep this
        // order.
        Context wrapped = DeviceUtils.wrapContext(base);
        super.attachBaseContext(wrapped);
        applyOverrideConfiguration(wrapped.getResources().getConfiguration());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on API 26 and 27 is the requested orientation reset to unspecified.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        ActivityThemeHelper.apply(this);
        DeviceManager.getInstance().register(this);
        // A null extra leaves usbDevice null, and onResume then never starts the permission task.
        usbDevice = getIntent().getParcelableExtra(UsbManager.EXTRA_DEVICE);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_USB_PERMISSION); // 请求权限的IntentFilter
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED); // 断开连接的广播
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED); // 连接设备的广播
        // RECEIVER_EXPORTED is passed only above API 33 (TIRAMISU), i.e. from API 34; older
        // versions use the two-argument form.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(usbReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(usbReceiver, filter);
        }
        usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Besides this instance's state, the connection held by the shared UsbSession instance is
        // cleared.
        usbInterface = null;
        UsbSession.Holder.INSTANCE.connection = null;
        connectState = INITIAL_STATE;
        DeviceManager.getInstance().unregister(this);
        unregisterReceiver(usbReceiver);
    }

    public void setUsbDevice(UsbDevice device) {
        usbDevice = device;
    }

    @Override
    public void onResume() {
        super.onResume();
        // After the first resume with a device, connectState is 2, so later resumes skip this
        // block.
        if (usbDevice != null) {
            if (connectState == INITIAL_STATE) {
                connectState = INITIAL_STATE + 1;
                showLoadingDialog();
                executor.execute(new UsbPermissionTask());
            }
        }
    }


    public final void requestUsbPermission(UsbDevice usbDevice) {
        Intent intent = new Intent(ACTION_USB_PERMISSION);
        PendingIntent pendingIntent;
        // From API 31 (S) a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is used
        // there; older versions use FLAG_ONE_SHOT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        }
        // The result arrives later as an ACTION_USB_PERMISSION broadcast handled by usbReceiver.
        usbManager.requestPermission(usbDevice, pendingIntent);
    }

    public final void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

    public final void showLoadingDialog() {
        // Built once and reused; not cancelable, so the user cannot dismiss it while the task
        // runs.
        if (loadingDialog == null) {
            CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder<>(this);
            builder.cancelable = false;
            builder.setLayout(R.layout.common_dialog_layout_1);
            builder.setAnimation(R.anim.load_animation);
            loadingDialog = builder.build();
        }
        // Showing and starting the animation only when hidden keeps repeated calls from restarting
        // it.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
            loadingDialog.startLoading(R.id.iv_loading);
        }
    }

    public abstract void getLayoutId();

    public abstract void bindListeners();

    public final class UsbPermissionTask implements Runnable {
        @Override
        public final void run() {
            // Runs on the executor thread; without permission it requests it and blocks here.
            if (!usbManager.hasPermission(usbDevice)) {
                requestUsbPermission(usbDevice);
                synchronized (lock) {
                    try {
                        // wait returns on notify or after 10000 ms; either way hasPermission is
                        // checked again below, so a timeout and a denial end the same.
                        lock.wait(10000); // 等待通知，超时时间为10秒
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Without permission only the dialog is dismissed: bindListeners is not posted,
                // and connectState stays 2, so this instance does not retry.
                if (!usbManager.hasPermission(usbDevice)) {
                    handler.post(BaseUsbControlActivity.this::dismissLoadingDialog);
                    return;
                }
            }

            // Every interface is scanned and the last one with class 1 (USB audio) and subclass 1
            // (audio control) is kept; if none matches, usbInterface stays as it was.
            for (int i = 0; i < usbDevice.getInterfaceCount(); i++) {
                UsbInterface device_intf = usbDevice.getInterface(i);
                device_intf.getInterfaceClass();
                device_intf.getInterfaceSubclass();
                device_intf.getInterfaceProtocol();
                device_intf.getEndpointCount();
                device_intf.getId();
                if (device_intf.getInterfaceClass() == 1 && device_intf.getInterfaceSubclass() == 1) {
                    usbInterface = device_intf;
                }
            }

            // With zero interfaces nothing is posted, so the loading dialog stays on screen.
            if (usbDevice.getInterfaceCount() > 0) {
                handler.post(BaseUsbControlActivity.this::dismissLoadingDialog);
                handler.post(BaseUsbControlActivity.this::bindListeners);
            }
        }
    }
}
