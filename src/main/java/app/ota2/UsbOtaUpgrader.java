/*
 * Runs a firmware upgrade over a USB HID interface. It takes the single attached USB device, gets
 * permission for it, opens its HID interface and sizes the reports from the report descriptor. It
 * then trades command frames with the device until the firmware file has been streamed and the
 * device confirms. startUpgrade registers the receiver and starts two single-thread schedulers:
 * one runs UpgradeTask(0) every 8 ms, the other runs the delayed steps queued by postDelayed.
 * handleResponse is the state machine, choosing each reaction from the command id and the current
 * status. The volatile flags and counters are shared across these executors and the main thread,
 * and release tears everything down.
 */
package app.ota2;

import com.telrizo.controlmoduel.model.utwsControl.HexUtils;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;
import android.widget.TextView;

import app.dispatch.DispatchReceiver;

import app.colorstate.ActionRunnable;

import io.reactivex.Observable;

import app.usbota.UsbOtaCallback;

import app.dispatch2.MultiHandler;

import io.reactivex.Scheduler;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;


import app.bridge2.DispatchAdapter;

import app.activity.ActivityTracker;
import com.telrizo.controlmoduel.base.activity.QccUsbUpgradeActivity;

import executor.BackgroundExecutor;
import app.log.Logger2;

import app.dispatch.MultiTaskRunnable;

import app.bes.ota.ProgressTask;

import app.camera.bridge.DispatchRunnable;

import app.menu.MenuHolder;

import io.reactivex.schedulers.Schedulers;


/**
 * Implements UsbOtaCallback. Its start, cancel, resume and release entry points map onto
 * startUpgrade, release or close.
 */
public final class UsbOtaUpgrader implements UsbOtaCallback {
    /**
     * Generic failure code for failed opening, failed sends and bad sync confirms; other paths
     * pass their own codes, such as 166 for mismatched sync keys and 167 when no single device is
     * found.
     */
    static final int ERROR_CODE = 162;

    public final Activity activity;
    public int firstCount = 0;
    public int secondCount = 0;
    /**
     * Replaced by payload bytes 1 to 3 of a cmdId 26 reply that carries at least four payload
     * bytes.
     */
    public int[] deviceVersion = new int[]{0, 0};
    public UsbInterface hidInterface;
    public UsbEndpoint outEndpoint;
    public DispatchAdapter adapter;
    /**
     * When true, startUpgrade skips UsbManager.hasPermission and goes straight to openDevice;
     * nothing in this class sets it.
     */
    public boolean skipPermissionCheck;
    /**
     * Created in startUpgrade as a screen-bright wake lock tagged OtaWakeLock, only when the power
     * service is available.
     */
    public PowerManager.WakeLock wakeLock;
    public UsbManager mUsbManager;
    public UsbDevice usbDevice;
    public TextView statusView;
    public Dialog dialog;
    public UsbEndpoint inEndpoint;
    /**
     * Single thread, so steps posted through postDelayed run one at a time in due-time order;
     * release calls shutdownNow, which drops pending steps, and postDelayed then discards new
     * ones.
     */
    public ScheduledExecutorService actionScheduler;
    /**
     * Set at the top of startUpgrade and cleared by close and release; handleResponse only starts
     * the version and sync phases while it is true.
     */
    public volatile boolean upgrading = false;
    public File firmwareFile = null;
    /**
     * Upgrade phase, written only through updateStatus; the shown values run from 1 (initial) up
     * to 12 (success) and 13 (error).
     */
    public volatile int status = 0;
    /**
     * Sent with every sync frame and expected back in payload bytes 1 to 4 of a sync confirm; a
     * mismatch ends the run with code 166.
     */
    public final byte[] idKeys = {1, 2, 3, 4};
    /**
     * Count of firmware bytes already sent; it sets the read offset of the next chunk, the
     * last-chunk flag and the reported percentage.
     */
    public volatile int firmwareOffset = 0;
    /**
     * Set by the first cmdId 0 or 2 reply and cleared by cmdId 11 and by release, so the first
     * reply after a reboot counts as a new connection.
     */
    public volatile boolean connected = false;
    /**
     * One-shot guard so the delayed sync step is queued once per run, even if several version
     * replies arrive.
     */
    public volatile boolean versionConfirmed = false;
    /**
     * Keeps onUsbReady from queuing a second resync while one is pending.
     */
    public volatile boolean resyncQueued = false;
    public UsbDeviceConnection connection;
    /**
     * Guards against double registration in startUpgrade and double unregistration in release.
     */
    public boolean receiverRegistered = false;
    /**
     * Listens for the permission action and for attach and detach broadcasts; registered in
     * startUpgrade, unregistered in release.
     */
    public final DispatchReceiver mUsbReceiver = new DispatchReceiver(7, this);
    /**
     * Polling executor created once per run in startUpgrade; release shuts it down and nulls it so
     * the next run creates a new one.
     */
    public ScheduledExecutorService readHidData;
    /**
     * One-result latch shared by showResult and updateStatus(12): whichever runs first wins, and
     * later successes or failures in the same run are not shown. startUpgrade resets it.
     */
    public volatile boolean uiFinished = false;
    /**
     * One-shot guard so only the first connection reply in status 1 sends the version request.
     */
    public volatile boolean versionConfirming = false;

    /** The Dart side's start, cancel and resume: startUpgrade, stop, and close (a resume fails the update). */
    @Override
    public void start() {
        startUpgrade();
    }

    @Override
    public void cancel() {
        stop();
    }

    @Override
    public void resume() {
        close();
    }

    /**
     * upgrading is cleared before the result is shown, then everything is released.
     */
    public final void close() {
        this.upgrading = false;
        showResult(getFailureMessage(), Integer.valueOf(ERROR_CODE));
        release();
    }

    @Override
    public final void release() {
        // The connection goes first, then the receiver, then the flags, so no later broadcast or
        // poll finds a half-open device.
        closeConnection();
        if (this.receiverRegistered) {
            try {
                this.activity.unregisterReceiver(this.mUsbReceiver);
            } catch (Exception e) {
                Logger2.error("QccOtaLib", "unregisterReceiver failed: " + e.getMessage());
            } finally {
                // Cleared in finally so a failed unregister still lets the next startUpgrade
                // register again.
                this.receiverRegistered = false;
            }
        }
        this.upgrading = false;
        this.connected = false;
        this.versionConfirming = false;
        this.versionConfirmed = false;
        this.resyncQueued = false;
        ScheduledExecutorService readExecutor = this.readHidData;
        if (readExecutor != null) {
            // shutdown lets a poll that is already running finish but stops future runs.
            readExecutor.shutdown();
            this.readHidData = null;
        }
        ScheduledExecutorService scheduler = this.actionScheduler;
        if (scheduler != null) {
            // shutdownNow also interrupts a running step and drops queued delayed steps, so no
            // leftover state transition fires after release.
            scheduler.shutdownNow();
            this.actionScheduler = null;
        }
    }

    public final void stop() {
        release();
    }

    public UsbOtaUpgrader(String path) {
        // Takes whatever activity ActivityTracker currently holds; screen stays null here, so no
        // screen progress calls are made.
        this.activity = ActivityTracker.current;
        this.firmwareFile = new File(path);
    }

    /** The native upgrade screen that runs this engine (it starts it before it resumes): shown its progress and result. */
    public QccUsbUpgradeActivity screen;

    public UsbOtaUpgrader(QccUsbUpgradeActivity screen, String path) {
        // The screen is both the Android context used for system services and the target of
        // showEngineState calls.
        this.activity = this.screen = screen;
        this.firmwareFile = new File(path);
    }

    public final String getFailureMessage() {
        // Both branches return the same English text and differ only in the case of the first
        // letter, chosen by whether an activity is present.
        return this.activity != null ? "Upgrade failed" : "upgrade failed";
    }

    public final void startUpgrade() {
        Logger2.info("QccOtaLib", "startUpgrade: 开始升级了吗");
        boolean granted = true;
        // upgrading is set before any failure path below, so a missing device or refused
        // permission still leaves it true until close or release.
        this.upgrading = true;
        this.uiFinished = false;
        this.mUsbManager = (UsbManager) this.activity.getSystemService(Context.USB_SERVICE);
        Logger2.info("QccOtaLib", "startUpgrade: usbManaer");
        PowerManager powerManager = (PowerManager) this.activity.getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            // The wake lock is only created here, not acquired.
            this.wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "OtaWakeLock");
        }
        // Registers for the custom permission action plus attach and detach, once per
        // registration, since release clears receiverRegistered.
        if (!this.receiverRegistered) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.telrizo.control.USB_PERMISSION");
            intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
            intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
            // Android 14 and later require an export flag when a context-registered receiver is
            // added; earlier versions use the two-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                this.activity.registerReceiver(this.mUsbReceiver, intentFilter, Context.RECEIVER_EXPORTED);
            } else {
                this.activity.registerReceiver(this.mUsbReceiver, intentFilter);
            }
            this.receiverRegistered = true;
            Logger2.info("QccOtaLib", "registerReceiver: 跑了");
        }
        // findSingleDevice only assigns usbDevice when exactly one device is attached; otherwise
        // usbDevice keeps whatever it held, which is null after a release.
        findSingleDevice();
        Logger2.info("QccOtaLib", "initUpgrade: 跑了吗");
        UsbDevice device = this.usbDevice;
        // A null device ends the run through showResult with code 167 and the return below, before
        // any scheduler starts.
        if (device == null) {
            Logger2.error("QccOtaLib", "initUpgrade: no usb device (need exactly one)");
            showResult(this.activity != null ? "The firmware does not match the device. Please select the correct upgrade file." : "usb no match", Integer.valueOf(167));
        } else {
            // The product-name check does not change the flow.
            try {
                // If getProductName returns null, the first contains call throws and the empty
                // catch swallows it, so the flow continues either way.
                if (!"FiiO KA1".equalsIgnoreCase(device.getProductName())
                        && !"FiiO KA2".equalsIgnoreCase(device.getProductName())
                        && !"FiiO KA3".equalsIgnoreCase(device.getProductName())
                        && !"FiiO Q11".equalsIgnoreCase(device.getProductName())
                        && !"FiiO KA5".equalsIgnoreCase(device.getProductName())
                        && !"FiiO KA13".equalsIgnoreCase(device.getProductName())
                        && !"FIIO KA11".equalsIgnoreCase(device.getProductName())
                        && !"FiiO KA17".equalsIgnoreCase(device.getProductName())
                        && !"JadeAudio JA11".equalsIgnoreCase(device.getProductName())
                        && !"USB Audio".equals(device.getProductName())
                        && !"FIIO KA15".equalsIgnoreCase(device.getProductName())
                        && !"USB20".equalsIgnoreCase(device.getProductName())
                        && !"FIIO FP3".equalsIgnoreCase(device.getProductName())
                        && !"FIIO LS-TC2".equalsIgnoreCase(device.getProductName())
                        && !"FIIO FX17 ".equalsIgnoreCase(device.getProductName())
                        && !"FIIO QX13".equalsIgnoreCase(device.getProductName())
                        && !"SNOWSKY MELODY".equalsIgnoreCase(device.getProductName())
                        && !"SNOWSKY TINY A".equalsIgnoreCase(device.getProductName())
                        && !"SNOWSKY TINY B".equalsIgnoreCase(device.getProductName())
                        && !"JadeAudio JIEZI".equalsIgnoreCase(device.getProductName())
                        && !"FIIO DSP Audio".equalsIgnoreCase(device.getProductName())
                        && !device.getProductName().contains("FIIO Air Link")
                        && !device.getProductName().contains("FIIO Air link") && (TextUtils.isEmpty(device.getProductName())
                        || !device.getProductName().toUpperCase().contains("BT11"))
                        && !"FIIO OAK NANO".equalsIgnoreCase(device.getProductName())) {
                    if ("FIIO QX11".equalsIgnoreCase(device.getProductName().trim())) {
                        Logger2.info("QccOtaLib", "startUpgrade: FIIO QX11");
                    }
                }
            } catch (Exception ignored) {
            }
            // Status 1 and a zero offset start every run from the beginning of the file, and the
            // guards are reset so the version and sync phases can fire again.
            updateStatus(1);
            this.firmwareOffset = 0;
            this.versionConfirming = false;
            this.versionConfirmed = false;
            this.resyncQueued = false;
            // Created only when absent, so a repeated startUpgrade without a release keeps the
            // same scheduler and its queued steps.
            if (this.actionScheduler == null) {
                this.actionScheduler = Executors.newSingleThreadScheduledExecutor();
            }
            if (this.readHidData == null) {
                this.readHidData = Executors.newSingleThreadScheduledExecutor();
                // Fixed delay counts from the end of each run, so a slow poll never overlaps the
                // next; the first run starts at once.
                this.readHidData.scheduleWithFixedDelay(new UpgradeTask(this, 0), 0L, 8L, TimeUnit.MILLISECONDS);
                Logger2.info("QccOtaLib", "initUpgrade: readHidData 定时器已启动 (每8ms)");
            }
        }
        UsbDevice currentDevice = this.usbDevice;
        if (currentDevice == null) {
            return;
        }
        // Without permission, checkPermission asks the user and this call returns; the rest of the
        // sequence is left to a later callback.
        if (!this.skipPermissionCheck && !this.mUsbManager.hasPermission(currentDevice)) {
            granted = false;
        }
        Logger2.info("QccOtaLib", "startUpgrade: b=" + granted);
        if (!granted) {
            checkPermission();
            return;
        }
        // A failed open, including a report descriptor without the needed report ids, ends the run
        // with the generic code.
        if (!openDevice()) {
            showResult(getFailureMessage(), Integer.valueOf(ERROR_CODE));
            return;
        }
        // The next step runs inside an RxJava observable on the io scheduler, and its result is
        // delivered to a MultiHandler on the Android main thread.
        MenuHolder source = new MenuHolder(3, this);
        Observable observable = Observable.create(source).subscribeOn(Schedulers.io());
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        observable.observeOn(mainScheduler).subscribe(new MultiHandler(5, this));
    }

    public final void connectionRequest() {
        StringBuilder builder = new StringBuilder("connectionRequest: 开始, connected=").append(this.connected)
                .append(", connection=");
        UsbDeviceConnection currentConnection = this.connection;
        // Attempts are numbered from 0; up to five control transfers are tried before the bulk
        // fallback.
        int attempt = 0;
        Logger2.info("QccOtaLib", builder.append(currentConnection != null).toString());
        // The same frame array is reused for every attempt; each send overwrites its byte 0 with
        // report id 3.
        byte[] request = HidFrames.buildFrame(3, 2, null);
        Logger2.info("QccOtaLib", "connectionRequest: 数据构建完成, len=" + request.length + ", hex=" + HexUtils.toHex(request));
        // Exits by break after a successful control or bulk send; a total failure leaves through
        // the RuntimeException below.
        while (true) {
            if (attempt <= 4) {
                try {
                    sendFeatureReport(request);
                    Logger2.info("QccOtaLib", "sendFeatureReportWithRetry: controlTransfer 在第" + (attempt + 1) + "次尝试成功");
                    break;
                } catch (Exception e) {
                    // After a failure the closed connection and interface are reopened before
                    // trying again; reopening runs the full openDevice path, including the
                    // descriptor parse.
                    int nextAttempt = attempt + 1;
                    Logger2.warn("QccOtaLib", "sendFeatureReportWithRetry: controlTransfer 第" + nextAttempt + "次尝试失败: " + e.getMessage());
                    // Only attempts 0 to 3 reopen and retry; a failure on attempt 4 goes straight
                    // to the bulk fallback.
                    if (attempt < 4) {
                        // Close the device and reopen it before the next attempt.
                        try {
                            UsbDeviceConnection openConnection = this.connection;
                            if (openConnection != null) {
                                UsbInterface claimedInterface = this.hidInterface;
                                if (claimedInterface != null) {
                                    openConnection.releaseInterface(claimedInterface);
                                }
                                this.connection.close();
                                this.connection = null;
                            }
                        } catch (Exception closeError) {
                            Logger2.warn("QccOtaLib", "sendFeatureReportWithRetry: 关闭设备失败: " + closeError.getMessage());
                        }
                        try {
                            // Linear back-off: 300, 600, 900 and 1200 ms before attempts 2 to 5.
                            Thread.sleep(nextAttempt * 300);
                        } catch (InterruptedException interrupted) {
                            Thread.currentThread().interrupt();
                            throw new RuntimeException(interrupted);
                        }
                        // A failed reopen skips the remaining control attempts and falls through
                        // to the bulk fallback, which then fails at once because connection is
                        // null.
                        if (openDevice()) {
                            attempt = nextAttempt;
                            continue;
                        }
                        Logger2.error("QccOtaLib", "sendFeatureReportWithRetry: 重开设备失败（含描述符）");
                    }
                }
            }
            // Reached after the last control attempt or after a failed reopen.
            Logger2.warn("QccOtaLib", "sendFeatureReportWithRetry: controlTransfer 全部失败，尝试 bulkTransfer 兜底...");
            try {
                sendFeatureReportViaBulk(request);
                Logger2.info("QccOtaLib", "sendFeatureReportWithRetry: bulkTransfer 兜底成功");
            } catch (Exception e) {
                Logger2.error("QccOtaLib", "sendFeatureReportWithRetry: bulkTransfer 兜底也失败: " + e.getMessage());
                throw new RuntimeException("sendFeatureReport 所有方式均失败 (controlTransfer + bulkTransfer)", e);
            }
            break;
        }
        Logger2.info("QccOtaLib", "connectionRequest: 结束");
    }

    public final boolean findSingleDevice() {
        HashMap<String, UsbDevice> deviceList = this.mUsbManager.getDeviceList();
        // Zero or several attached devices are both refused, so the upgrade never guesses which
        // device to flash.
        if (deviceList.size() != 1) {
            Logger2.error("QccOtaLib", "expect exactly one USB device, got " + deviceList.size());
            return false;
        }
        // The single entry of the map is the device.
        this.usbDevice = deviceList.values().iterator().next();
        return true;
    }

    public final void checkPermission() {
        PendingIntent pendingIntent;
        // Without a device there is nothing to ask for or open.
        if (this.usbDevice == null) {
            return;
        }
        // Asking for permission ends this call; the system answers with a broadcast carrying the
        // custom action that startUpgrade registered for.
        if (!this.mUsbManager.hasPermission(this.usbDevice)) {
            Intent intent = new Intent("com.telrizo.control.USB_PERMISSION");
            // From Android 12 a PendingIntent must state its mutability, and the system fills
            // extras such as the granted flag into this intent, so it is mutable with the package
            // pinned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                intent.setPackage(this.activity.getPackageName());
                // FLAG_MUTABLE is paired with an explicit package on API 31 and above.
                pendingIntent = PendingIntent.getBroadcast(this.activity, 0, intent, PendingIntent.FLAG_MUTABLE);
            } else {
                // Before Android 12 a one-shot broadcast is enough; request code 0 means repeated
                // requests reuse the same PendingIntent.
                pendingIntent = PendingIntent.getBroadcast(this.activity, 0, intent, PendingIntent.FLAG_ONE_SHOT);
            }
            this.mUsbManager.requestPermission(this.usbDevice, pendingIntent);
            return;
        }
        // Permission is already granted here, so the device is opened and the upgrade continues in
        // onUsbReady.
        if (!openDevice()) {
            reportError(ERROR_CODE);
            return;
        }
        onUsbReady();
    }

    /**
     * A reconnect during status 8 or 9 queues one resync after 3 s. In status 1 with nothing
     * upgrading, the upgrade is started again. Anything else is ignored.
     */
    public final void onUsbReady() {
        // Nothing proceeds without an open connection; the caller has to open the device first.
        if (this.connection == null) {
            Logger2.warn("QccOtaLib", "onUsbReady: connection 仍为 null");
        } else if (this.status == 8 || this.status == 9) {
            // The status 8 or 9 check makes this path only for a device that re-enumerates during
            // its reboot phase.
            if (this.resyncQueued) {
                Logger2.info("QccOtaLib", "upgradeReconnected: 已排队，跳过重复触发");
                return;
            }
            this.resyncQueued = true;
            postDelayed(3000L, new UpgradeTask(this, 6));
        } else if (this.status == 1 && !this.upgrading) {
            startUpgrade();
        }
    }

    public final void showResult(String message, Integer code) {
        // First result wins: the message and code go to a MultiTaskRunnable on the background
        // executor, and later calls in the same run do nothing.
        if (!this.uiFinished) {
            this.uiFinished = true;
            BackgroundExecutor.execute(new MultiTaskRunnable(this, message, code, 17));
            // The screen gets false with the current percentage; success passes true and 100, and
            // progress updates pass null.
            if (this.screen != null) this.screen.showEngineState(false, (float) getPercent());
        }
    }

    public final boolean isChineseLocale() {
        // Uses the first locale of the resources configuration; a missing locale or language
        // counts as not Chinese.
        Locale locale = this.activity.getResources().getConfiguration().getLocales().get(0);
        return (locale == null || locale.getLanguage() == null || !locale.getLanguage().toLowerCase().startsWith("zh")) ? false : true;
    }

    public final int dpToPx(int dp) {
        // Scales by the screen density and rounds, e.g. 16 dp at density 2.625 gives 42.0 and so
        // 42 px.
        return Math.round(((float) dp) * this.activity.getResources().getDisplayMetrics().density);
    }

    public final void updateStatus(int newStatus) {
        // Every status change goes through here, so this log is the full status history of a run.
        Logger2.info("QccOtaLib", "onUpdateStatus: curStatus = " + newStatus);
        this.status = newStatus;
        // Statuses 6 to 11 come after the last data chunk, so progress is pinned at 99 until the
        // device confirms.
        if (newStatus >= 6 && newStatus < 12) {
            BackgroundExecutor.execute(new ProgressTask(this, 99.0f, 1));
        }
        // Status 12 is the only success signal; it shares the uiFinished latch with showResult, so
        // success is announced once and blocks a later failure result.
        if (newStatus == 12) {
            Logger2.info("QccOtaLib", "onUpdateStatus: 更新UI");
            if (!this.uiFinished) {
                this.uiFinished = true;
                BackgroundExecutor.execute(new UpgradeTask(this, 8));
                if (this.screen != null) this.screen.showEngineState(true, 100f);
            }
        }
    }

    public final void reportError(int code) {
        // Moves to status 13 before showing the result, so the status is no longer in the 6 to 11
        // range and no late progress update is posted for it.
        updateStatus(13);
        showResult(getFailureMessage(), Integer.valueOf(code));
    }

    public final void closeConnection() {
        // UpgradeTask(7) is posted to the main looper before the connection is torn down.
        new Handler(Looper.getMainLooper()).post(new UpgradeTask(this, 7));
        // The interface is released before the connection is closed, and only when one was
        // claimed.
        if (this.connection != null) {
            if (this.hidInterface != null) {
                this.connection.releaseInterface(this.hidInterface);
            }
            this.connection.close();
        }
        // Endpoints, interface and device are cleared together, so the next run has to find and
        // open the device again.
        this.hidInterface = null;
        this.inEndpoint = null;
        this.outEndpoint = null;
        this.connection = null;
        this.usbDevice = null;
    }

    public final void postDelayed(long delayMillis, Runnable runnable) {
        ScheduledExecutorService scheduledExecutorService = this.actionScheduler;
        // A missing or shut-down scheduler means release has run, so late steps are dropped
        // instead of touching a closed device.
        if (scheduledExecutorService == null || scheduledExecutorService.isShutdown()) {
            Logger2.warn("QccOtaLib", "postAction: 调度器已关闭，丢弃动作");
            return;
        }
        // The runnable is wrapped in a DispatchRunnable and scheduled once after the delay.
        scheduledExecutorService.schedule(new DispatchRunnable(this, 15, runnable), delayMillis, TimeUnit.MILLISECONDS);
    }

    public final double getPercent() {
        Logger2.info("QccOtaLib", "getPerCent: firmwareDataIndex = " + this.firmwareOffset + " firmwareFile.length()= " + this.firmwareFile.length());
        // An empty or missing file has length 0, which returns 0 and avoids dividing by zero.
        double length = (double) this.firmwareFile.length();
        if (length <= 0.0d) {
            return 0.0d;
        }
        // Example: 1000 of 3000 bytes gives 33.333; times 10 rounds to 333, divided by 10 gives
        // 33.3. Values above 99 are capped so 100 only appears on success.
        double percent = (((double) this.firmwareOffset) * 100.0d) / length;
        if (percent > 99.0d) {
            percent = 99.0d;
        }
        return ((double) Math.round(percent * 10.0d)) / 10.0d;
    }

    public final void handleResponse(byte[] report) {
        byte[] payload;
        // Byte 0 of each report is dropped below, so at least one more byte is required.
        if (report.length < 2) {
            Logger2.warn("QccOtaLib", "handleUpgradeResponse: 报文过短, len=" + report.length);
            return;
        }
        // body has the report id removed; body[0] is a header byte, body[1] the command id, and
        // the payload starts at body[4], so a 7-byte report leaves a 2-byte payload.
        byte[] body = Arrays.copyOfRange(report, 1, report.length);
        int headerByte = body[0] & 255;
        int cmdId = body[1] & 255;
        if (body.length > 4) {
            payload = Arrays.copyOfRange(body, 4, body.length);
        } else {
            payload = new byte[0];
        }
        Logger2.info("QccOtaLib", "handleUpgradeResponse: cmdId=0x" + Integer.toHexString(cmdId) + " (" + cmdId + "), status=" + this.status + ", connected=" + this.connected + ", payloadLen=" + payload.length);
        // The first command 0 or 2 while not connected counts as the connection confirm, so a
        // command 2 in that state never reaches the START_CFM branch further down.
        if (!this.connected && (cmdId == 0 || cmdId == 2)) {
            this.connected = true;
            Logger2.info("QccOtaLib", "handleUpgradeResponse: connected=true (cmdId=0x" + Integer.toHexString(cmdId) + ")");
            // The version request goes out only in status 1 of an active run, once per run.
            if (this.upgrading && this.status == 1 && !this.versionConfirming) {
                this.versionConfirming = true;
                Logger2.info("QccOtaLib", "handleUpgradeResponse: [阶段A] CONNECTION_CFM → getDeviceVersionInfo");
                sendReport(HidFrames.buildFrame(5, 58, null));
            }
        } else if (cmdId == 26 || cmdId == 26) {
            if (payload.length >= 4) {
                // The version uses payload bytes 1 to 3; byte 0 is skipped.
                this.deviceVersion = new int[]{payload[1] & 255, payload[2] & 255, payload[3] & 255};
                Logger2.info("QccOtaLib", "handleUpgradeResponse: deviceVersion =" + Arrays.toString(this.deviceVersion));
            }
            // A header byte of 8 or more while in status 8 is the reboot reply; any other version
            // reply counts as the initial version confirm.
            if (headerByte < 8 || this.status != 8) {
                if (this.upgrading && this.status == 1 && !this.versionConfirmed) {
                    this.versionConfirmed = true;
                    Logger2.info("QccOtaLib", "handleUpgradeResponse: [阶段B] VERSION_CFM → 1s 后 upgradeSync");
                    // After the first version confirm in status 1, UpgradeTask(11) runs one second
                    // later.
                    postDelayed(1000L, new UpgradeTask(this, 11));
                }
            } else {
                Logger2.info("QccOtaLib", "handleUpgradeResponse: DEVICE_REBOOTING → DEVICE_REBOOTED");
                // Status 9 plus UpgradeTask(10) after 300 ms carries on after the reboot.
                updateStatus(9);
                postDelayed(300L, new UpgradeTask(this, 10));
            }
        } else if (cmdId == 17) {
            int errorCode = 0;
            if (payload.length >= 2) {
                // Big-endian 16-bit code, e.g. payload 00 81 gives 129; shorter payloads leave 0.
                errorCode = ((payload[0] & 255) << 8) | (payload[1] & 255);
            }
            Logger2.error("QccOtaLib", "upgradeError: code=0x" + Integer.toHexString(errorCode));
            // Code 35 in any status, or code 129 in status 1, drops back to status 2 and runs
            // UpgradeTask(3) after 300 ms.
            if (this.status == 1 && errorCode == 129 || errorCode == 35) {
                updateStatus(2);
                postDelayed(300L, new UpgradeTask(this, 3));
            } else if (errorCode < 56 || errorCode > 62) {
                if (errorCode == 29) {
                    Logger2.error("QccOtaLib", "upgradeError: code 0x1d");
                    reportError(errorCode);
                    return;
                }
                // The action carries the error code and runs one second after status 3 is set.
                ActionRunnable errorAction = new ActionRunnable(this, errorCode, 7);
                updateStatus(3);
                postDelayed(1000L, new DelayedStep(this, errorAction, 0));
            } else {
                Logger2.error("QccOtaLib", "upgradeError: code 0x38-0x3e");
                // Codes 56 to 62 end the run with the device's own code.
                reportError(errorCode);
            }
        } else if (cmdId == 20) {
            // The key check below reads payload bytes 1 to 4, so five bytes are needed.
            if (payload.length < 5) {
                Logger2.error("QccOtaLib", "handleUpgradeResponse: SYNC_CFM payload 过短, len=" + payload.length);
                reportError(ERROR_CODE);
                return;
            }
            Logger2.info("QccOtaLib", "handleUpgradeResponse: SYNC_CFM(0x14), status=" + this.status + ", payload[0]=0x" + Integer.toHexString(payload[0] & 255));
            // The four echoed bytes must match idKeys exactly, in order.
            if (!Arrays.equals(Arrays.copyOfRange(payload, 1, 5), this.idKeys)) {
                Logger2.error("QccOtaLib", "handleUpgradeResponse: SYNC_CFM 密钥不匹配! UPDATE_ID_KEYS_NOT_MATCH");
                reportError(166);
            } else if (this.status <= 3) {
                // From status 1, a frame 40 is sent first (the log calls it Abort, to clear a
                // leftover session) and UpgradeTask(5) follows after 3 s.
                if (this.status == 1) {
                    Logger2.info("QccOtaLib", "handleUpgradeResponse: INIT → STARTING, 先 Abort 清残留 DFU 再 Sync");
                    updateStatus(2);
                    sendReport(HidFrames.buildFrame(5, 40, null));
                    postDelayed(3000L, new UpgradeTask(this, 5));
                    return;
                }
                Logger2.info("QccOtaLib", "handleUpgradeResponse: status=" + this.status + " → upgradeHostStart");
                // In status 2 or 3 the sync confirm leads to frame 34 (the log calls it
                // upgradeHostStart).
                sendReport(HidFrames.buildFrame(5, 34, null));
            } else if (this.status == 11) {
                // In status 11 only payload[0] of 0 means success; any other value is ignored.
                if (payload[0] == 0) {
                    Logger2.info("QccOtaLib", "handleUpgradeResponse: UPGRADE_CHECK → UPGRADE_SUCCESSFUL (payload=0x00)");
                    updateStatus(12);
                }
            } else if (payload[0] == 3) {
                Logger2.info("QccOtaLib", "handleUpgradeResponse: → CONFIRMING_UPGRADE (payload=0x03)");
                updateStatus(10);
                sendReport(HidFrames.buildFrame(5, 34, null));
            } else {
                Logger2.error("QccOtaLib", "handleUpgradeResponse: SYNC_CFM 异常 payload[0]=0x" + Integer.toHexString(payload[0] & 255));
                reportError(ERROR_CODE);
            }
        } else if (cmdId == 8) {
            // Command 8 in status 2 or 3 sends the sync frame again with the same keys.
            if (this.status == 3 || this.status == 2) {
                sendSync();
            }
        } else if (cmdId == 2) {
            Logger2.info("QccOtaLib", "handleUpgradeResponse: START_CFM(0x02), status=" + this.status);
            // START_CFM in status 2 moves to status 4 and requests data with frame 54.
            if (this.status == 2) {
                Logger2.info("QccOtaLib", "handleUpgradeResponse: STARTING → STARTED → upgradeHostStartData");
                updateStatus(4);
                sendReport(HidFrames.buildFrame(5, 54, null));
            } else if (this.status == 10) {
                Logger2.info("QccOtaLib", "handleUpgradeResponse: CONFIRMING_UPGRADE → upgradeHostProceedToCommit");
                sendReport(HidFrames.buildFrame(5, 47, new byte[]{0}));
            }
        } else if (cmdId == 3) {
            // The first data request moves the status to 5; later requests leave it alone.
            if (this.status < 5) {
                updateStatus(5);
            }
            // The device asks for a number of bytes (big-endian, 4 bytes).
            long requested = 0;
            if (payload.length >= 4) {
                // Example: payload 00 00 03 E8 asks for 1000 bytes, sent as four 249-byte chunks
                // and one of 4 bytes.
                requested = (((long) (payload[0] & 255)) << 24) | (((long) (payload[1] & 255)) << 16) | (((long) (payload[2] & 255)) << 8) | ((long) (payload[3] & 255));
            }
            long length = this.firmwareFile.length();
            try {
                // The request is capped at the file length; running past the end of the file is
                // handled per chunk below.
                long remaining = Math.min(requested, length);
                while (remaining > 0) {
                    // Each frame carries at most 249 firmware bytes after the flag byte.
                    int chunkSize = (int) Math.min(remaining, (long) 249);
                    remaining -= (long) chunkSize;
                    // Near the end the chunk shrinks to what is left, e.g. file length 500, offset
                    // 400 and a 249-byte chunk give 100 bytes flagged as last, since 400 + 100 is
                    // not below 500.
                    if (((long) this.firmwareOffset) + ((long) chunkSize) > length) {
                        chunkSize = (int) (length - ((long) this.firmwareOffset));
                    }
                    // Nothing is left to send, so the loop ends even if the device asked for more.
                    if (chunkSize <= 0) {
                        break;
                    }
                    byte[] readFileChunk = HidFrames.readFileChunk(this.firmwareFile, this.firmwareOffset, chunkSize);
                    if (readFileChunk != null) {
                        byte[] packet = new byte[(readFileChunk.length + 1)];
                        System.arraycopy(readFileChunk, 0, packet, 1, readFileChunk.length);
                        // First byte marks the last chunk of the firmware.
                        packet[0] = (byte) (this.firmwareOffset + chunkSize < length ? 0 : 1);
                        byte[] sendCommandHid = HidFrames.buildFrame(5, 37, packet);
                        // The offset advances before the send, so a failed send still counts these
                        // bytes; the catch below then ends the run.
                        this.firmwareOffset += chunkSize;
                        sendReport(sendCommandHid);
                        Logger2.info("QccOtaLib", "run: 发送的firmwareDataIndex = " + this.firmwareOffset);
                        float percent = (float) getPercent();
                        // Progress shown below 100 until status 12; getPercent already caps at 99.
                        float shownPercent = this.status < 12 && percent >= 100.0f ? 99.0f : percent;
                        BackgroundExecutor.execute(new ProgressTask(this, shownPercent, 1));
                        // A null first argument tells the screen this is a progress update, not a
                        // result.
                        if (this.screen != null) this.screen.showEngineState(null, shownPercent);
                        Logger2.info("QccOtaLib", "upgradeSendData: 进度 " + percent + "%");
                    } else {
                        throw new RuntimeException("读取固件失败, offset=" + this.firmwareOffset + ", len=" + chunkSize);
                    }
                }
                // Fires once, when the whole file has gone out and the status is still below 6:
                // status 6, UpgradeTask(4) on the main thread, and UpgradeTask(1) after one
                // second.
                if (((long) this.firmwareOffset) >= length && this.status < 6) {
                    Logger2.info("QccOtaLib", "upgradeSendData: 固件发送完毕");
                    updateStatus(6);
                    new Handler(Looper.getMainLooper()).post(new UpgradeTask(this, 4));
                    postDelayed(1000L, new UpgradeTask(this, 1));
                }
            } catch (Exception e) {
                Logger2.error("QccOtaLib", "upgradeSendData: 发包异常 " + e.getMessage(), e);
                // A read or send failure anywhere in the loop ends the run with the generic code.
                reportError(ERROR_CODE);
            }
        } else {
            if (cmdId == 23) {
                if (this.status < 7) {
                    // Raises the status to 7 but never lowers a later one.
                    updateStatus(7);
                }
                // The follow-up UpgradeTask(1) is only queued when the status is exactly 7.
                if (this.status == 7) {
                    postDelayed(2000L, new UpgradeTask(this, 1));
                }
            }
            if (cmdId == 11) {
                // Status 8 and a cleared connected flag mean the next command 0 or 2 is taken as
                // the reconnect after the device reboots.
                updateStatus(8);
                this.connected = false;
                sendReport(HidFrames.buildFrame(5, 45, new byte[]{0}));
            }
            if (cmdId == 15) {
                // Status 11 makes the next sync confirm with payload 0 count as success.
                updateStatus(11);
                sendReport(HidFrames.buildFrame(5, 49, new byte[]{0}));
            }
            // Command 18 reports success directly.
            if (cmdId == 18) {
                Logger2.info("QccOtaLib", "handleUpgradeResponse: COMPLETE(0x12) → UPGRADE_SUCCESSFUL");
                updateStatus(12);
            }
        }
    }

    public final boolean openDevice() {
        UsbDevice device = this.usbDevice;
        boolean parsed = false;
        if (device == null) {
            return false;
        }
        // An open connection is reused only if the cached report counts for ids 3 and 5 are still
        // valid; getReportCount signals invalid counts with IllegalStateException.
        if (this.connection != null) {
            try {
                HidFrames.getReportCount(3);
                HidFrames.getReportCount(5);
                return true;
            } catch (IllegalStateException e) {
                Logger2.error("QccOtaLib", "openDevice: 已有 connection 但 reportCounts 无效: " + e.getMessage());
                return false;
            }
        }
        // openDevice returns null if the device is gone or permission is missing.
        this.connection = this.mUsbManager.openDevice(device);
        if (this.connection == null) {
            Logger2.error("QccOtaLib", "Failed to open USB device.");
            return false;
        }
        // The last HID interface with exactly two endpoints wins, and its endpoints are picked by
        // direction.
        for (int index = 0; index < this.usbDevice.getInterfaceCount(); index++) {
            UsbInterface usbInterface = this.usbDevice.getInterface(index);
            // HID class interface with one IN and one OUT endpoint.
            if (usbInterface.getInterfaceClass() == UsbConstants.USB_CLASS_HID && usbInterface.getEndpointCount() == 2) {
                for (int endpointIndex = 0; endpointIndex < usbInterface.getEndpointCount(); endpointIndex++) {
                    if (usbInterface.getEndpoint(endpointIndex).getDirection() == UsbConstants.USB_DIR_OUT) {
                        this.outEndpoint = usbInterface.getEndpoint(endpointIndex);
                    } else if (usbInterface.getEndpoint(endpointIndex).getDirection() == UsbConstants.USB_DIR_IN) {
                        this.inEndpoint = usbInterface.getEndpoint(endpointIndex);
                    }
                }
                // The interface is stored even if both endpoints share one direction, leaving the
                // other endpoint field as it was.
                this.hidInterface = usbInterface;
            }
        }
        UsbInterface foundInterface = this.hidInterface;
        // Without a HID interface the connection is closed again so nothing stays half open.
        if (foundInterface == null) {
            Logger2.error("QccOtaLib", "NO Fount HidInterface.");
            this.connection.close();
            this.connection = null;
            return false;
        }
        // force true detaches any kernel driver bound to the interface so this app can use it.
        if (!this.connection.claimInterface(foundInterface, true)) {
            Logger2.error("QccOtaLib", "Failed to claim HID interface.");
            this.connection.close();
            this.connection = null;
            this.hidInterface = null;
            this.inEndpoint = null;
            this.outEndpoint = null;
            return false;
        }
        UsbDeviceConnection openConnection = this.connection;
        UsbInterface claimedInterface = this.hidInterface;
        // The cached report sizes live in the shared HidFrames map and are cleared before each
        // parse, so stale sizes never survive a reopen.
        HashMap reportCounts = HidFrames.reportCounts;
        reportCounts.clear();
        if (openConnection != null && claimedInterface != null) {
            byte[] buffer = new byte[4096];
            // GET_DESCRIPTOR request for the HID report descriptor.
            int result = openConnection.controlTransfer(129, 6, 8704, claimedInterface.getId(), buffer, 4096, 5000);
            if (result <= 0) {
                Logger2.error("QccCommandBuilder", "parseAndCacheReportCounts: 获取 HID Report Descriptor 失败, result=" + result);
            } else {
                Logger2.info("QccCommandBuilder", "parseAndCacheReportCounts: 获取到 HID Report Descriptor, len=" + result + ", hex=" + HexUtils.toHex(Arrays.copyOf(buffer, result)));
                byte[] descriptor = Arrays.copyOf(buffer, result);
                if (descriptor != null && descriptor.length != 0) {
                    reportCounts.clear();
                    int reportId = 0;
                    int reportCount = 0;
                    int reportSize = 0;
                    int itemSize;
                    // Walks short items: the low 2 bits of the prefix give the data size (3 means
                    // 4 bytes), the next 2 bits the type and the top 4 bits the tag.
                    for (int position = 0; position < descriptor.length; position += itemSize) {
                        byte prefix = descriptor[position];
                        itemSize = prefix & 3;
                        int itemType = (prefix >> 2) & 3;
                        int itemTag = (prefix >> 4) & 15;
                        if (itemSize == 3) {
                            itemSize = 4;
                        }
                        long value = 0L;
                        // Data bytes are little-endian and are only read when the whole item fits
                        // inside the descriptor; otherwise value stays 0.
                        if (itemSize > 0 && position + itemSize < descriptor.length) {
                            for (int byteIndex = 0; byteIndex < itemSize; byteIndex++) {
                                value |= ((long) (descriptor[position + 1 + byteIndex] & 255)) << (byteIndex * 8);
                            }
                        }
                        if (itemType == 1) {
                            // Global items: report size, report id, report count.
                            if (itemTag == 7) {
                                reportSize = (int) value;
                            } else if (itemTag == 8) {
                                reportId = (int) value;
                            } else if (itemTag == 9) {
                                reportCount = (int) value;
                            }
                        } else if (itemType == 0 && (itemTag == 8 || itemTag == 9 || itemTag == 11)) {
                            // Main items: input, output, feature.
                            int byteCount = (reportCount * reportSize) / 8;
                            if (byteCount > 0) {
                                byteCount++;
                                Integer existing = (Integer) reportCounts.get(reportId);
                                // Several main items under one report id keep the largest size.
                                if (existing == null || byteCount > existing.intValue()) {
                                    reportCounts.put(reportId, byteCount);
                                }
                            }
                        }
                        // Adds the prefix byte, so position moves past the whole item.
                        itemSize++;
                    }
                    // Parsing only succeeds if every id in HidFrames.reportIds got a positive
                    // size.
                    if (!reportCounts.isEmpty()) {
                        parsed = true;
                        for (int id : HidFrames.reportIds) {
                            Integer count = (Integer) reportCounts.get(id);
                            if (count == null || count.intValue() <= 0) {
                                parsed = false;
                                break;
                            }
                        }
                    }
                } else {
                    reportCounts.clear();
                }
                Logger2.info("QccCommandBuilder", "parseAndCacheReportCounts: 解析完成, ok=" + parsed + ", reportCounts=" + reportCounts);
                if (!parsed) {
                    Logger2.error("QccCommandBuilder", "parseAndCacheReportCounts: 缺少有效 reportId 0x03/0x05, reportCounts=" + reportCounts);
                }
            }
        } else {
            Logger2.error("QccCommandBuilder", "parseAndCacheReportCounts: connection 或 hidInterface 为 null");
            parsed = false;
        }
        // Any parse failure releases and closes everything and resets the fields, so callers see
        // the same state as if the open had never happened.
        if (!parsed) {
            Logger2.error("QccOtaLib", "openDevice: HID 报告描述符解析失败，OTA 终止");
            try {
                this.connection.releaseInterface(this.hidInterface);
            } catch (Exception ignored) {
            }
            this.connection.close();
            this.connection = null;
            this.hidInterface = null;
            this.inEndpoint = null;
            this.outEndpoint = null;
            return false;
        }
        Logger2.info("QccOtaLib", "HID device opened successfully. inEndpoint=" + this.inEndpoint + " outEndpoint=" + this.outEndpoint + " connection=" + this.connection + " usbDevice=" + this.usbDevice);
        return true;
    }

    public final void sendFeatureReport(byte[] data) {
        if (this.connection == null) {
            throw new RuntimeException("sendFeatureReport: connection 为 null");
        }
        Logger2.info("QccOtaLib", "sendFeatureReport: 准备发送, reportId=3, dataLen=" + data.length);
        // Falls back to interface 1 when no interface is stored.
        int interfaceId = 1;
        if (this.hidInterface != null) {
            interfaceId = this.hidInterface.getId();
        }
        // Writes report id 3 into byte 0 of the caller's array in place.
        data[0] = (byte) 3;
        Logger2.info("QccOtaLib", "sendFeatureReport: controlTransfer(bmReq=0x21, bReq=0x09, wVal=0x" + Integer.toHexString(771) + ", wIdx=" + interfaceId + ", len=" + data.length + ")");
        // HID SET_REPORT as a class request to the interface: wValue 771 is 0x0303, Feature report
        // type 3 in the high byte and report id 3 in the low byte, with a 1 s timeout.
        int controlTransfer = this.connection.controlTransfer(33, 9, 771, interfaceId, data, data.length, 1000);
        // Only a negative result is a failure; a short transfer still counts as sent.
        if (controlTransfer < 0) {
            throw new RuntimeException("controlTransfer 失败, result=" + controlTransfer + " (wIdx=" + interfaceId + ")");
        }
        Logger2.debug("QccOtaLib", "sendFeatureReport 成功, result=" + controlTransfer + ", hex=" + HexUtils.toHex(data));
    }

    public final void sendFeatureReportViaBulk(byte[] data) {
        if (this.connection == null || this.outEndpoint == null) {
            throw new RuntimeException("sendFeatureReportViaBulk: connection 或 outEndpoint 为 null");
        }
        Logger2.info("QccOtaLib", "sendFeatureReportViaBulk: 兜底方案, reportId=3, dataLen=" + data.length);
        data[0] = (byte) 3;
        // Splits the frame into max-packet-size pieces, e.g. 65 bytes over 64-byte packets go as
        // 64 + 1.
        int maxPacketSize = this.outEndpoint.getMaxPacketSize();
        int offset = 0;
        while (offset < data.length) {
            int size = Math.min(data.length - offset, maxPacketSize);
            int end = offset + size;
            byte[] chunk = Arrays.copyOfRange(data, offset, end);
            int bulkTransfer = this.connection.bulkTransfer(this.outEndpoint, chunk, chunk.length, 1000);
            Logger2.info("QccOtaLib", "sendFeatureReportViaBulk: 块 " + (offset / maxPacketSize + 1) + " bulkTransfer result=" + bulkTransfer + " (期望" + size + ")");
            if (bulkTransfer < 0) {
                throw new RuntimeException("bulkTransfer 失败, result=" + bulkTransfer);
            }
            try {
                // Waits the endpoint's interval value, in milliseconds, between pieces; an
                // interrupt restores the flag and aborts the send.
                Thread.sleep(this.outEndpoint.getInterval());
                offset = end;
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new RuntimeException(e);
            }
        }
        // Zero-length packet ends the transfer.
        this.connection.bulkTransfer(this.outEndpoint, new byte[0], 0, 1000);
        Logger2.debug("QccOtaLib", "sendFeatureReportViaBulk: 兜底发送成功");
    }

    public final void sendReport(byte[] data) {
        // Every engine command goes out as report 5 on the OUT endpoint, not through a control
        // transfer.
        Logger2.info("QccOtaLib", "sendReport: 开始, reportId=0x" + Integer.toHexString(5) + ", dataLen=" + data.length + ", connection=" + (this.connection != null));
        if (this.connection != null && this.outEndpoint != null) {
            // Overwrites byte 0 with report id 5 in the caller's array before the bulk write.
            data[0] = (byte) 5;
            int bulkTransfer = this.connection.bulkTransfer(this.outEndpoint, data, data.length, 1000);
            Logger2.info("QccOtaLib", "sendReport: bulkTransfer result=" + bulkTransfer + " (期望" + data.length + ")");
            // A negative result throws; within the data loop of handleResponse this ends the run
            // with the generic code.
            if (bulkTransfer < 0) {
                throw new RuntimeException("sendReport 失败, result=" + bulkTransfer + ", reportId=0x" + Integer.toHexString(5));
            }
            return;
        }
        // Called without an open connection or OUT endpoint, the send fails at once instead of
        // silently dropping the frame.
        throw new IllegalStateException("sendReport: USB 未就绪, reportId=0x" + Integer.toHexString(5));
    }

    public final void sendSync() {
        Logger2.info("QccOtaLib", "upgradeSync: 开始, connected=" + this.connected + ", status=" + this.status);
        // Frame 52 carries idKeys, and the device has to echo them in its sync confirm.
        byte[] sendCommandHid = HidFrames.buildFrame(5, 52, this.idKeys);
        Logger2.info("QccOtaLib", "upgradeSync: 数据构建完成, len=" + sendCommandHid.length);
        sendReport(sendCommandHid);
        Logger2.info("QccOtaLib", "upgradeSync: 结束");
    }
}
