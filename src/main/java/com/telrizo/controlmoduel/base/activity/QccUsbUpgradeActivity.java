/*
 * Drives a firmware upgrade over USB for a connected HID device. It finds the attached device,
 * gets permission, opens its HID interface and hands the upgrade to a UsbOtaUpgrader built with
 * this activity. The firmware comes either from a content URI copied into the cache (upgrade_mode
 * 1) or from FirmwareHelper's fetch (mode 0), and applyDownloadProgress shows a download fraction.
 * A broadcast receiver registered in onCreate handles permission results and attach/detach events,
 * and resumes the flow according to the shared state field set through setState. Dialogs show
 * progress and notices, and the progress dialog's status field decides what its button does.
 */
package com.telrizo.controlmoduel.base.activity;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.Gravity;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.telrizo.controlmoduel.utils.DeviceHelper;

import app.ota2.UsbOtaUpgrader;

import com.telrizo.controlmoduel.R;

import com.telrizo.controlmoduel.model.utwsControl.HexUtils;
import com.telrizo.controlmoduel.views.CommonDialog;
import executor.BackgroundExecutor;
import manager.DeviceManager;
import firmware.FirmwareHelper;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import upgrade.FilterSelectionRunnable;
import upgrade.FirmwareCheckObserver;
import utils.DeviceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class QccUsbUpgradeActivity extends AppCompatActivity {
    private static final String TAG = "QccUsbUpgradeActivity";
    /**
     * Action of the permission PendingIntent; the receiver matches on it, so requestUsbPermission
     * and the filter must use the same string.
     */
    private static final String ACTION_USB_PERMISSION = "com.telrizo.control.USB_PERMISSION";
    public UsbManager usbManager;
    public UsbDevice usbDevice;
    public UsbDeviceConnection usbConnection;
    public UsbInterface usbInterface;

    /**
     * Set only by the permission broadcast, and only when the extra says granted and UsbManager
     * confirms it; startUpgrade also accepts hasPermission alone.
     */
    public boolean permissionGranted;
    /**
     * Read once in onCreate from Log.isLoggable for TAG at DEBUG; it gates hex formatting of sent
     * data.
     */
    public boolean loggable = false;
    /**
     * Filled by openUsbDevice from the chosen HID interface and cleared to null on detach;
     * sendBulkData writes on outEndpoint.
     */
    public UsbEndpoint inEndpoint;
    public UsbEndpoint outEndpoint;
    public CommonDialog progressDialog;
    public CommonDialog notificationDialog;
    public FirmwareHelper otaFetcher;
    public File firmwareFile = null;
    public int retryCount = 0;
    public int productId;
    public SeekBar progressBar;
    public TextView progressText;
    public TextView notificationText;
    public final StringBuilder progressBuilder = new StringBuilder();
    /**
     * True while the engine runs: set on subscribe and inside the emitter, cleared on error or
     * when showEngineState gets a result. It keeps detach from finishing the activity and keeps
     * the status-1 cancel button from closing the dialog.
     */
    public boolean upgrading = false;
    /**
     * Flow step shared with the receiver: 1 after a matching device is found, 8 means a permission
     * grant sends the start command, 6 changes what the notice button does. Set through setState.
     */
    public int state = 0;
    public PowerManager.WakeLock wakeLock;
    public TextView actionButton;
    public int upgradeMode;
    /**
     * Four-byte session value sent by sendSessionKey; replaced with random bytes in onCreate when
     * a matching device is found.
     */
    public byte[] nonce = new byte[]{0x00, 0x00, 0x00, 0x00};
    /**
     * Ticked by the scheduler every 8 ms while flag is true; it runs down from 25 and wraps back
     * to 25 at 0, so a full cycle takes 25 ticks, about 200 ms.
     */
    public int counter = 0;
    public boolean flag = false;

    public static final int initialValue = 0;
    public ScheduledExecutorService scheduler;
    /** The QCC USB engine the upgrade runs on: it reads the device's answers and sends the file as asked. */
    public UsbOtaUpgrader engine;


    /**
     * Runs on the main thread for three broadcasts: the permission result, detach and attach.
     * Registered in onCreate and unregistered in onDestroy.
     */
    public final BroadcastReceiver usbPermissionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_USB_PERMISSION.equals(action)) {
                // A grant counts only if the extra says so and UsbManager agrees for the device
                // held; a detach in between leaves usbDevice null and the grant is refused.
                permissionGranted = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)
                        && usbDevice != null && usbManager.hasPermission(usbDevice);
                if (permissionGranted) {
                    // 权限已授予，打开设备
                    openUsbDevice();
                    // After opening, the flow resumes where it asked for permission: state 8 sends
                    // the start command, state 1 starts the upgrade; other states only open the
                    // device.
                    if (state == 8) {
                        if (state == 8 || state == 9) {
                            sendStartCommand();
                        }
                    } else if (state == 1) {
                        startUpgrade();
                    }
                } else {
                    showNotification(getString(R.string.usb_no_grant_permission));
                    // Past state 1 the failure is also written to the progress text and the button
                    // reads OK.
                    if (state > 1) {
                        upgrading = false;
                        setProgressText(getString(R.string.ota_upgrade_fail));
                        actionButton.setText(getString(R.string.ok));
                    }
                }
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                // 当前 USB 被拔出
                UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                // The interface is released before the references are cleared, since afterwards
                // nothing points at the connection.
                if (usbConnection != null) {
                    usbConnection.releaseInterface(usbInterface);
                }
                inEndpoint = null;
                outEndpoint = null;
                usbConnection = null;
                usbDevice = null;
                // During an upgrade the activity stays open so the result can still be shown;
                // otherwise it closes.
                if (!upgrading) {
                    finish();
                }
            } else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                // 当前 USB 正常连接
                UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                // 检测设备是否连接，获取 UsbDevice 对象
                findUsbDevice(); // 查找设备
                // findUsbDevice takes the first device in the list, so a new attach may pick any
                // connected device; permission is then asked or, if already held, the device is
                // opened.
                requestUsbPermission(); // 请求权限
            }
        }
    };


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
        loggable = Log.isLoggable(TAG, Log.DEBUG);
        // 注册广播接收器
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_USB_PERMISSION);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        // From Android 13 a dynamically registered receiver must declare whether it is exported;
        // not exported works here because the permission PendingIntent is addressed to this
        // package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(usbPermissionReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(usbPermissionReceiver, filter);
        }
        findUsbDevice();
        if (usbDevice == null) {
            //设备无法识别
            showNotification(getString(R.string.usb_no_match_tip));
        } else {
            // deviceTypeOfUsb maps the USB device to the product ID checked below.
            productId = DeviceHelper.deviceTypeOfUsb(usbDevice);
            // Only product IDs 30, 41 and 110 (the USB20 that Usb20CheckActivity hands on) continue.
            // Any other device, or none at all, only shows a notice. productId stays 0 when no
            // device is found.
            if (productId != 30 && productId != 41 && productId != 110) {
                showNotification(getString(R.string.usb_no_match_tip));
            } else {
                // State 1 tells the permission receiver to call startUpgrade once access is
                // granted.
                setState(1);
                // 随机的 4 字节会话数据
                final long rnd = (new Random().nextLong() & 0x00000000FFFFFFFFL) + 1;
                nonce = new byte[]{
                        (byte) ((rnd >> 24) & 0xFF),
                        (byte) ((rnd >> 16) & 0xFF),
                        (byte) ((rnd >> 8) & 0xFF),
                        (byte) ((rnd >> 0) & 0xFF)
                };
                // One scheduler per activity, shut down in onDestroy; the task only changes
                // counter while flag is set.
                if (scheduler == null) {
                    scheduler = Executors.newSingleThreadScheduledExecutor();
                    scheduler.scheduleWithFixedDelay(() -> {
                        if (flag) {
                            if (counter > 0) {
                                counter--;
                            }
                            if (counter == 0) {
                                counter = 25;
                            }
                        }
                    }, 0, 8, TimeUnit.MILLISECONDS);
                }
            }
        }

        otaFetcher = new FirmwareHelper();
        Intent intent = getIntent();
        if (intent != null) {
            // Mode 1 upgrades from a file the caller chose (the intent's data URI); mode 0 fetches
            // the version named in newVersion; other values do neither.
            upgradeMode = intent.getIntExtra("upgrade_mode", 0);
            if (upgradeMode == 1) {
                Uri uri = intent.getData();
                // The URI content is copied to cache/ota.bin so the engine can open it by path;
                // each copy overwrites the previous file.
                File outputFile = new File(getCacheDir(), "ota.bin");
                try (InputStream inputStream = getContentResolver().openInputStream(uri);
                     OutputStream outputStream = new FileOutputStream(outputFile)) {
                    byte[] buffer = new byte[4096];
                    int bytesRead;
                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, bytesRead);
                    }
                    outputStream.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                    // On any copy error the file is dropped; once permission is held, startUpgrade
                    // then fails inside the emitter, where firmwareFile.getPath() throws and
                    // RxJava turns it into onError, shown as upgrade failed.
                    outputFile = null;
                }
                firmwareFile = outputFile;
                // The dialog is shown before startUpgrade so onSubscribe finds progressDialog and
                // sets it to status 1.
                showProgressDialog();
                startUpgrade();
            } else if (upgradeMode == 0) {
                // 當前版本->最新版本
                String newVersion = intent.getStringExtra("newVersion");
                // productId is 0 here if no matching device was found; a null observable means
                // nothing is subscribed.
                Observable<bean.FirmwareProgress> observable = otaFetcher.fetchFirmware(productId, newVersion);
                if (observable != null) {
                    observable.subscribeOn(Schedulers.io()).
                            observeOn(AndroidSchedulers.mainThread()).
                            subscribe(new FirmwareCheckObserver(this));
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Teardown order: unregister from DeviceManager and the receiver first so no late
        // broadcast touches released fields, then release and close the USB connection, cancel
        // both dialogs, release the engine and stop the counter scheduler.
        super.onDestroy();
        DeviceManager.getInstance().unregister(this);
        // 释放资源
        unregisterReceiver(usbPermissionReceiver);
        // 释放接口
        if (usbConnection != null) {
            usbConnection.releaseInterface(usbInterface);
            // 关闭连接
            usbConnection.close();
            usbConnection = null;
        }
        if (progressDialog != null) {
            progressDialog.cancel();
        }

        if (notificationDialog != null) {
            notificationDialog.cancel();
        }
        if (engine != null) {
            engine.release();
        }
        if (scheduler != null) {
            scheduler.shutdown();
        }
    }

    /**
     * Keeps the first device of the UsbManager list, whatever it is, and leaves usbDevice
     * unchanged when the list is empty; the product check happens in onCreate.
     */
    public final void findUsbDevice() {
        HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
        for (UsbDevice device : deviceList.values()) {
            String deviceName = device.getDeviceName();
            usbDevice = device;
            break;
        }
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        Context context = DeviceUtils.wrapContext(newBase);
        super.attachBaseContext(context);
        // The wrapped context is used as the base, and its configuration (the app's language) is
        // then applied on top of it.
        applyOverrideConfiguration(context.getResources().getConfiguration());
    }

    /**
     * The field is set synchronously before the background task is queued, so the receiver on the
     * main thread sees the new step at once; FilterSelectionRunnable gets the same value and a 0.
     */
    public final void setState(int state) {
        this.state = state;
        BackgroundExecutor.execute(new FilterSelectionRunnable(this, state, 0));
    }


    /**
     * Opens the held device once and picks its HID interface with exactly two endpoints, one OUT
     * and one IN, for the transfers. Returns quietly when there is no device, a connection already
     * exists, or opening fails, so callers may call it repeatedly.
     */
    public final void openUsbDevice() {
        if (usbDevice == null) {
            return; // 没有找到设备
        }

        // 检查是否已经连接
        if (usbConnection != null) {
            return; // 已经连接
        }

        // 打开设备
        usbConnection = usbManager.openDevice(usbDevice);
        if (usbConnection == null) {
            return; // 无法打开设备
        }

        // 查找输入和输出端点
        for (int i = 0; i < usbDevice.getInterfaceCount(); i++) {
            UsbInterface intf = usbDevice.getInterface(i);
            // If several interfaces match, the loop keeps going and the last one wins, endpoints
            // included.
            if (intf.getInterfaceClass() == UsbConstants.USB_CLASS_HID && intf.getEndpointCount() == 2) {
                // 假设有 2 个端点：一个输入和一个输出
                for (int j = 0; j < intf.getEndpointCount(); j++) {
                    if (intf.getEndpoint(j).getDirection() == UsbConstants.USB_DIR_OUT) {
                        outEndpoint = intf.getEndpoint(j);
                    } else if (intf.getEndpoint(j).getDirection() == UsbConstants.USB_DIR_IN) {
                        inEndpoint = intf.getEndpoint(j);
                    }
                }
                usbInterface = intf;
            }
        }

        if (usbInterface == null) {
            return; // 无法找到接口
        }
        // force=true detaches any kernel driver bound to the interface so this app can use it.
        boolean claimed = usbConnection.claimInterface(usbInterface, true);
        if (!claimed) {
            usbConnection.close();
        }
    }


    // 请求权限
    public final void requestUsbPermission() {
        // With permission already held it opens the device directly; otherwise the reply comes
        // later through the receiver's ACTION_USB_PERMISSION branch.
        if (usbDevice == null) {
            return; // 没有找到设备
        }

        if (!usbManager.hasPermission(usbDevice)) {
            Intent intent = new Intent(ACTION_USB_PERMISSION);
            PendingIntent pendingIntent;
            // From Android 12 a PendingIntent must declare mutability; it is mutable so the system
            // can add the grant and device extras, and it names this package so the broadcast
            // reaches the non-exported receiver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                intent.setPackage(getPackageName());
                pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_MUTABLE);
            } else {
                pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
            }
            usbManager.requestPermission(usbDevice, pendingIntent);
        } else {
            // 已经有权限，打开设备
            openUsbDevice();
        }
    }

    // 写入 USB 设备
    public final void sendControlCommand(byte[] data) {
        // Without a connection the command is dropped silently, with no error.
        if (usbConnection == null) {
            return; // 没有连接设备
        }

        // Byte 0 of the caller's array becomes report ID 3, matching the low byte of the value
        // below.
        data[0] = 0x03;
        // HID SET_REPORT: 0x21 is host-to-device, class, interface; 0x09 is SET_REPORT; 0x0303 is
        // a Feature report (high byte 3) with report ID 3 (low byte); index 1 addresses interface
        // 1.
        int result = usbConnection.controlTransfer(
                0x21, // requestType
                0x09, // request
                0x0303, // value
                0x01, // index
                data, // buffer
                data.length,
                1000); // timeout

        if (result >= 0 && loggable) {
            HexUtils.toHex(data);
        }
    }

    // 写入 USB 设备
    public final void sendBulkData(byte[] data) {
        if (loggable) HexUtils.toHex(data);

        // Precondition: exactly 256 bytes and an open connection with an OUT endpoint. Byte 0 is
        // set to 5 in the caller's array.
        if (data.length != 256) {
            throw new IllegalArgumentException("数据长度必须是 256 字节");
        }
        data[0] = 0x05;
        // 将数据分成 4 个部分，每部分 64 字节
        for (int i = 0; i < 4; i++) {
            // Chunk i covers bytes i*64 to i*64+63; for example chunk 2 is bytes 128 to 191.
            byte[] buffer = Arrays.copyOfRange(data, i * 64, i * 64 + 64);
            int result = usbConnection.bulkTransfer(outEndpoint, buffer, buffer.length, 1000);
            try {
                // Sleeps getInterval() as milliseconds between chunks to pace the writes; an
                // interrupt aborts the send as a RuntimeException.
                Thread.sleep(outEndpoint.getInterval());
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // A zero-length packet follows the four full-size chunks, marking the end of the 256-byte
        // transfer.
        byte[] zeroBuffer = new byte[0];
        usbConnection.bulkTransfer(outEndpoint, zeroBuffer, zeroBuffer.length, 1000);
    }

    public final void startUpgrade() {
        //权限检查
        boolean result = permissionGranted || usbManager.hasPermission(usbDevice);
        if (!result) {
            requestUsbPermission();
        } else {
            openUsbDevice();
            // The engine is built and started on a new thread. onSubscribe runs first on the
            // calling thread, and since the emitter sends no items or completion, the result
            // reaches the screen through showEngineState.
            Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
                // A device lost after the check ends in onError, shown as failure.
                if (usbDevice == null) {
                    emitter.onError(new RuntimeException("startUpgrade（）：usbDevice == null"));
                } else {
                    upgrading = true;
                    engine = new UsbOtaUpgrader(this, firmwareFile.getPath());
                    engine.start();
                }
            }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Integer>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            upgrading = true;
                            if (progressDialog != null) {
                                // Status 1 makes the cancel button close the dialog only when no
                                // upgrade is running.
                                progressDialog.status = 1;
                                updateUpgradeProgress(0f);
                            }
                        }

                        @Override
                        public void onNext(Integer progress) {
                        }

                        @Override
                        public void onError(Throwable e) {
                            upgrading = false;
                            // Runs on the main thread because of observeOn, so the views can be
                            // touched here.
                            setProgressText(getString(R.string.ota_upgrade_fail));
                            actionButton.setText(getString(R.string.ok));
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    public final void setProgressText(String text) {
        if (progressText != null) {
            progressText.setText(text);
        }
    }

    public final void updateUpgradeProgress(Float progress) {
        // Zero shows the preparing text instead of a percentage. Otherwise values above 99 show as
        // 100 without decimals and others with one decimal: 42.36 gives "42.4 %" after the
        // upgrading text.
        if (progress == 0) {
            setProgressText(getString(R.string.ota_upload_prepare));
        } else {
            progressBuilder.setLength(0);
            progressBuilder.append(getString(R.string.ota_upgrading));
            double percent = progress > 99 ? 100f : progress;
            progressBuilder.append(percent == 100f ? String.format("%d %s", (int) percent,
                    "%") : String.format("%.1f %s", (float) percent, "%"));
            setProgressText(progressBuilder.toString());
        }

        if (progressBar != null) {
            // The bar uses whole percents, truncated: 42.9 shows 42, while 99.5 shows 100.
            int percent = progress > 99 ? 100 : progress.intValue();
            progressBar.setProgress(percent);
        }
    }

    /**
     * Builds the dialog and its wake lock once. On every call it resets status to 0, the button to
     * Cancel and the bar to 0, takes the wake lock for at most ten minutes and shows the dialog.
     */
    public final void showProgressDialog() {
        if (progressDialog == null) {
            // 初始化进度条
            CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder<>(this);
            builder.setStyle(R.style.default_dialog_theme);
            builder.setLayout(R.layout.dialog_ota);
            builder.cancelable = false;
            builder.setGravity(Gravity.BOTTOM);
            builder.fullWidth = true;
            builder.addOnClickListener(R.id.tv_cancel, view -> {
                // Status 0 (shown, upgrade not started) also sets the fetcher's cancelled flag;
                // status 1 ignores taps while upgrading; status 2 (result shown) just closes.
                switch (progressDialog.status) {
                    case 0:
                        progressDialog.cancel();
                        otaFetcher.cancelled = true;
                        finish();
                        break;
                    case 1:
                        if (!upgrading) {
                            progressDialog.cancel();
                            finish();
                        }
                        break;
                    case 2:
                        progressDialog.cancel();
                        finish();
                        break;
                }
            });
            // Product 30 gets a fixed display name; others use the USB product name, and with no
            // device the layout text is kept.
            if (productId == 30) {
                builder.setText(R.id.tv_device_name, "FIIO BT11");
            } else {
                if (usbDevice != null) {
                    builder.setText(R.id.tv_device_name, usbDevice.getProductName());

                }
            }

            // Views are looked up before build(), so these fields are set whenever the dialog
            // exists; setProgressText and updateUpgradeProgress still check them for null.
            actionButton = builder.contentView.findViewById(R.id.tv_cancel);
            progressBar = builder.contentView.findViewById(R.id.sb_progress);
            // The seek bar is made display-only: no thumb, not clickable, disabled, range 0 to
            // 100.
            progressBar.setThumb(null);
            progressBar.setMax(100);
            progressBar.setClickable(false);
            progressBar.setEnabled(false);
            progressText = builder.contentView.findViewById(R.id.tv_progress);
            progressDialog = builder.build();
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            if (powerManager != null) {
                wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "OtaWakeLock");
            }
        }

        progressDialog.status = 0;
        actionButton.setText(getString(R.string.cancel));
        progressBar.setProgress(0);
        if (wakeLock != null) {
            wakeLock.acquire(10 * 60 * 1000L /*10 minutes*/);
        }
        progressDialog.show();
    }


    /**
     * One notice dialog is built on first use and reused, with only its text changing. Confirm
     * closes the activity except in state 6, where it sends a bulk report built from 5 and 55
     * instead.
     */
    public final void showNotification(String notice) {
        if (notificationDialog == null) {
            CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder<>(this);
            builder.setStyle(R.style.default_dialog_theme);
            builder.setLayout(R.layout.common_notification_dialog);
            builder.cancelable = false;
            builder.setGravity(Gravity.CENTER);
            builder.addOnClickListener(R.id.btn_notification_confirm, view -> {
                if (state != 6) {
                    notificationDialog.dismiss();
                    finish();
                } else {
                    notificationDialog.dismiss();
                    // This path needs an open connection with an OUT endpoint, since sendBulkData
                    // uses them directly.
                    sendBulkData(DeviceHelper.hidReport(5, 55, null));
                }
            });
            notificationText = builder.contentView.findViewById(R.id.tv_notification);
            notificationText.setText(notice);
            notificationDialog = builder.build();
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            if (powerManager != null) {
                wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "OtaWakeLock");
            }
        } else {
            notificationText.setText(notice);
        }
        if (wakeLock != null) {
            wakeLock.acquire(10 * 60 * 1000L /*10 minutes*/);
        }
        notificationDialog.show();
    }

    /** The engine's progress in percent (success null), then its result, on the screen. */
    public final void showEngineState(Boolean success, float percent) {
        // Engine callbacks may arrive off the main thread, so views are only touched in
        // runOnUiThread. A non-null success ends the upgrade: status 2 lets the button close the
        // dialog.
        runOnUiThread(() -> {
            updateUpgradeProgress(percent);
            if (success != null) {
                upgrading = false;
                progressDialog.status = 2;
                setProgressText(getString(success ? R.string.ota_upgrade_success : R.string.ota_upgrade_fail));
                actionButton.setText(getString(R.string.ok));
            }
        });
    }

    public final void sendStartCommand() {
        // Called from the receiver in state 8 after permission is granted; sendControlCommand
        // replaces byte 0 with 3.
        sendControlCommand(DeviceHelper.hidReport(3, 2, null));
    }

    public final void sendSessionKey() {
        // The report carries the nonce; hidReport must give exactly 256 bytes here, or
        // sendBulkData throws.
        sendBulkData(DeviceHelper.hidReport(5, 52, nonce));
    }

    /**
     * progress is a fraction: 0.4567 shows "45.7 %" and the bar at 45. Nothing happens until the
     * progress dialog exists, and views are written directly, so it must run on the main thread.
     */
    public static void applyDownloadProgress(QccUsbUpgradeActivity activity, float progress) {
        if (activity.progressDialog != null) {
            activity.progressBuilder.setLength(0);
            activity.progressBuilder.append(activity.getString(R.string.ota_downloading));
            activity.progressBuilder.append(String.format("%.1f %%", progress * 100f));
            if (activity.progressText != null) {
                activity.progressText.setText(activity.progressBuilder.toString());
            }
            if (activity.progressBar != null) {
                activity.progressBar.setProgress((int) (progress * 100f));
            }
        }
    }
}
