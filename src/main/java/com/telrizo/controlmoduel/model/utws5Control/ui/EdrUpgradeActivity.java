/*
 * Runs a firmware update for a Bluetooth device. It asks the server for a newer version and offers
 * it in a confirm dialog, downloads the file with progress, then hands the file URI to an
 * UpgradeViewModel, whose observers report state, progress and result back here. The download and
 * the upload share one bottom dialog: its type decides what the cancel button does, and its
 * progress bar and status text show both phases. Handler message 16 animates trailing dots while
 * the device validates. A screen-bright wake lock is acquired each time the dialog is shown and
 * released on cancel or on download error.
 */
package com.telrizo.controlmoduel.model.utws5Control.ui;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.model.btr3.ServiceActivity;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeState;

import actions.ButtonClickAction;
import ble.BleManager;
import callbacks.UpgradeListener;
import callbacks.UpgradeObserver;
import callbacks.UpgradeTask;
import com.telrizo.controlmoduel.views.CommonDialog;
import com.telrizo.controlmoduel.views.CommonDialog.CommonDialogBuilder;
import firmware.FirmwareHelper;
import bean.FirmwareProgress;
import firmwaremodel.FirmwareInfo;
import listener.RestoreDialogCancelListener;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.ObservableSource;
import io.reactivex.schedulers.Schedulers;
import upgrade.UpgradeViewModel;
import utils.DeviceUtils;

import java.io.File;
import java.util.Objects;

public abstract class EdrUpgradeActivity extends ServiceActivity {
    public static final int DEFAULT_STATE = 0;

    /**
     * Shared by the download text and the upgrade text. Each writer clears it with setLength
     * before appending.
     */
    public final StringBuilder statusBuilder = new StringBuilder();
    /**
     * Set true only by handleUpgradeResult(true). The dialog's cancel button reads it to choose
     * between setting result 256 and aborting.
     */
    public boolean upgradeSucceeded = false;

    public Uri firmwareUri;
    public String version;
    public BluetoothDevice device;
    public UpgradeViewModel viewModel;
    /**
     * Makes beginUpload run once. The dialog cancel listener resets it to false.
     */
    public boolean started = false;
    public h3.ConnectionManager connection;
    public PowerManager.WakeLock wakeLock;
    /**
     * Cycles 0, 1, 2, so the animated text shows one to three dots.
     */
    public int dotCount = 0;
    /**
     * Built once by showDownloadDialog and reused afterwards. Its type field is reset on every
     * show.
     */
    public CommonDialog downloadDialog;
    public FirmwareHelper upgradeManager;
    public CommonDialog confirmDialog;
    private Disposable versionDisposable;
    /** Set while the device is expected to drop the link (e.g. rebooting), so screens stay open. */
    public boolean ignoreDisconnect;
    public TextView cancelButton;
    public SeekBar progressBar;
    public TextView progressText;

    /**
     * VALIDATION starts the dot animation by queuing message 16 500 ms ahead. Every other state,
     * listed or not, removes any pending 16 and so stops the dots. COMPLETE also records success
     * through handleUpgradeResult. ABORTED only shows failure text and leaves upgradeSucceeded
     * unchanged.
     */
    public static void onUpgradeStateChanged(EdrUpgradeActivity activity, UpgradeState state) {
        Objects.toString(state);
        if (state == UpgradeState.VALIDATION) { // 验证中
            activity.setStatusText(activity.getString(R.string.ota_upgrading));
            activity.handler.sendEmptyMessageDelayed(16, 500L);
        } else {
            if (state == UpgradeState.REBOOT) { // 重启中
                activity.setStatusText(activity.getString(R.string.ota_will_reboot));
            } else if (state == UpgradeState.COMPLETE) { // 升级完成
                activity.setStatusText(activity.getString(R.string.ota_upgrade_success));
                activity.handleUpgradeResult(true);
            } else if (state == UpgradeState.ABORTED) { // 中断
                activity.setStatusText(activity.getString(R.string.ota_upgrade_fail));
            } else if (state == UpgradeState.UPLOAD) { // 升级准备中
                activity.setStatusText(activity.getString(R.string.ota_upload_prepare));
            }
            activity.handler.removeMessages(16);
        }

    }

    /**
     * progress is a percent from 0 to 100. Values above 99 are clamped to 100 for both the text
     * and the bar, so the display reaches the end. For example, 99.4 shows "100 %" with the bar at
     * 100, while 42.68 shows "42.7 %" with the bar at 42.
     */
    public static void onUpgradeProgress(EdrUpgradeActivity activity, Double progress) {
        activity.statusBuilder.setLength(DEFAULT_STATE);
        activity.statusBuilder.append(activity.getString(R.string.ota_upgrading));
        StringBuilder append = activity.statusBuilder;
        double d = progress;
        // 超过 99% 按 100% 显示
        if (d > 99.0d) {
            d = 100.0d;
        }
        // 100 is printed as a whole number; any other value is printed as a float with one
        // decimal.
        append.append(d == 100.0d ? String.format("%d %s", (int) d, "%") : String.format("%.1f %s", (float) d, "%"));
        activity.setStatusText(activity.statusBuilder.toString());
        if (activity.progressBar != null) {
            double d2 = progress;
            if (d2 > 99.0d) {
                d2 = 100.0d;
            }
            // The cast truncates, so the bar can sit up to one point below the shown text.
            activity.progressBar.setProgress((int) d2);
        }
    }

    /**
     * Only true marks a failure; false changes nothing. A null Boolean throws on unboxing.
     */
    public static void onUpgradeFailed(EdrUpgradeActivity activity, Boolean result) {
        if (result) {
            activity.upgradeSucceeded = false;
            activity.setStatusText(activity.getString(R.string.ota_upgrade_fail));
        }
    }

    public static void onUpgradeResult(EdrUpgradeActivity activity, Boolean result) {
        activity.handleUpgradeResult(result);
    }

    /**
     * Needs showDownloadDialog to have run first, because that is where cancelButton is assigned.
     * On success the button is relabelled OK, and the cancel handler then sets result 256 instead
     * of aborting.
     */
    private void handleUpgradeResult(Boolean result) {
        if (result) {
            upgradeSucceeded = true;
            setStatusText(getString(R.string.ota_upgrade_success));
            cancelButton.setText(getString(R.string.ok));
        } else {
            upgradeSucceeded = false;
            setStatusText(getString(R.string.ota_upgrade_fail));
        }
    }

    // 下载固件
    private void downloadFirmware(String version) {
        // If download returns null, nothing is subscribed, so no dialog opens and no progress is
        // shown.
        Observable<FirmwareProgress> observable = upgradeManager
                .download(getDeviceId(), version);
        if (observable != null) {
            observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<FirmwareProgress>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Subscribing opens the dialog as type 0, so its cancel button only
                            // raises the manager's cancelled flag. The bar and the text are also
                            // reset to 0.
                            showDownloadDialog(0);
                            updateDownloadProgress(EdrUpgradeActivity.this, 0f);
                        }

                        @Override
                        public void onNext(FirmwareProgress firmwareEvent) {
                            // Type 1 events carry progress as a fraction from 0 to 1. Type 2
                            // events carry the local path of the downloaded file. Other types are
                            // ignored.
                            if (firmwareEvent.type == 1) {
                                updateDownloadProgress(EdrUpgradeActivity.this, firmwareEvent.progress);
                            } else if (firmwareEvent.type == 2) {
                                firmwareUri = Uri.fromFile(new File(firmwareEvent.path));
                            }
                        }

                        @Override
                        public void onComplete() {
                            // The upload starts only after the stream completes and a file URI has
                            // been recorded.
                            if (firmwareUri != null) {
                                startUpload(EdrUpgradeActivity.this, firmwareUri);
                            }
                        }

                        @Override
                        public void onError(Throwable d) {
                            // Errors are printed, shown as a failure and the wake lock is released.
                            d.printStackTrace();
                            setStatusText(getString(R.string.ota_upgrade_fail));
                            if (wakeLock != null && wakeLock.isHeld()) {
                                wakeLock.release();
                            }
                        }
                    });
        }
    }

    /**
     * started blocks repeat calls until the dialog is cancelled. The view model is fetched and its
     * five observer and listener objects are registered only once, the first time. Each of those
     * objects is built with this activity and a selector number.
     */
    private void beginUpload(Uri uri) {
        if (!started) {
            firmwareUri = uri;
            Objects.toString(firmwareUri);
            started = true;
            if (viewModel == null) {
                viewModel = new ViewModelProvider(this).get(UpgradeViewModel.class);
                viewModel.observe(this,
                        new UpgradeObserver(this, DEFAULT_STATE),
                        new UpgradeListener(this, DEFAULT_STATE),
                        new UpgradeObserver(this, 1),
                        new UpgradeListener(this, 1),
                        new UpgradeObserver(this, 2)
                );
            }
            BleManager m = BleManager.getInstance();
            // Holding the BleManager singleton's monitor keeps this command apart from other code
            // that also locks that instance.
            synchronized (m) {
                m.sendCommand(393219, -1);
            }
            // UpgradeTask is built with this activity and runs on the handler one second after the
            // command is sent.
            handler.postDelayed(new UpgradeTask(this, DEFAULT_STATE), 1000L);
        }
    }

    public static void postStatusText(EdrUpgradeActivity activity, String text) {
        activity.setStatusText(text);
    }

    /**
     * progressText is null until showDownloadDialog has built the dialog, so text set before then
     * is dropped.
     */
    private void setStatusText(String text) {
        TextView textView = progressText;
        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * Handles only message 16. It writes the upgrading text, dotCount + 1 dots and the estimate
     * text, then advances dotCount modulo 3 and queues itself again 500 ms later. It therefore
     * repeats until something calls removeMessages(16). For example, with dotCount at 2 it shows
     * three dots and resets dotCount to 0.
     */
    public final Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what != 16) {
                return false;
            } else {
                // 升级进行中每 500ms 刷新一次状态文字后的省略号
                StringBuilder status = new StringBuilder(getString(R.string.ota_upgrading_new));
                for (int i = 0; i < dotCount + 1; i++) {
                    status.append(".");
                }
                status.append(getString(R.string.utws5_ota_estimated));
                postStatusText(EdrUpgradeActivity.this, status.toString());
                ++dotCount;
                if (dotCount == 3) {
                    dotCount = 0;
                }
                handler.sendEmptyMessageDelayed(16, 500L);
                return false;
            }
        }
    });



    /**
     * Downloads the version that checkFirmwareVersion or onActivityResult last stored in the
     * version field.
     */
    public static void retryDownload(EdrUpgradeActivity activity) {
        if (activity.confirmDialog != null) {
            activity.confirmDialog.cancel();
        }

        activity.downloadFirmware(activity.version);
    }

    public static void startUpload(EdrUpgradeActivity activity, Uri uri) {
        activity.beginUpload(uri);
    }

    //下载状态更新
    public static void updateDownloadProgress(EdrUpgradeActivity activity, float progress) {
        if (activity.downloadDialog != null) {
            activity.statusBuilder.setLength(0);
            activity.statusBuilder.append(activity.getString(R.string.ota_downloading));
            activity.statusBuilder.append(String.format("%.1f %%", progress * 100.0F));
            if (activity.progressText != null) {
                activity.progressText.setText(activity.statusBuilder.toString());
            }

            if (activity.progressBar != null) {
                activity.progressBar.setProgress((int) (progress * 100.0F));
            }

        }
    }

    /**
     * The confirm dialog is built once and then reused; each call rewrites its type, title and
     * description. The cancel and confirm buttons get listener objects built with this activity.
     */
    public static void showUpdateDialog(EdrUpgradeActivity activity, int type, String version, String tip) {
        if (activity.confirmDialog == null) {
            CommonDialogBuilder builder = new CommonDialogBuilder(activity);
            builder.setTheme(R.style.default_dialog_theme);
            builder.setLayout(R.layout.dialog_ota_confirm);
            builder.cancelable = true;
            builder.setButton(R.id.btn_cancel, new RestoreDialogCancelListener(28, activity));
            builder.setButton(R.id.btn_confirm, new ButtonClickAction(17, activity));
            builder.setGravity(Gravity.CENTER);
            activity.confirmDialog = builder.build();
        }

        CommonDialog dialog = activity.confirmDialog;
        dialog.type = type;
        TextView tvTips
                = (TextView) dialog.findView(R.id.tv_description);
        TextView tvTitle
                = (TextView) activity.confirmDialog.findView(R.id.tv_title);
        // Type 2 shows the notes with each @ turned into a line break, so "Fix A@Fix B" becomes
        // two lines. Any other type hides the description, and tip may be empty.
        if (type != 2) {
            tvTitle.setText(activity.getString(R.string.ota_detect_new_firmware) + " v" + version);
            tvTips.setVisibility(View.GONE);
        } else {
            // 有更新说明时一并显示
            tvTitle.setText(activity.getString(R.string.update_software) + " v" + version);
            tvTips.setVisibility(View.VISIBLE);
            tvTips.setText(tip.replaceAll("@", "\n"));
        }

        activity.confirmDialog.show();
    }

    /**
     * Requests the latest version for this device on an IO thread. If it is newer than
     * currentVersion, it is stored in version and its firmware info is requested in the device's
     * locale. The info then opens the confirm dialog on the main thread: type 1 when it has no
     * notes, type 2 when it does.
     */
    public final void checkFirmwareVersion(String currentVersion) {
        upgradeManager.requestLatestVersion(getDeviceId()).flatMap(new Function<Object, ObservableSource<Object>>() {
            @Override
            public ObservableSource<Object> apply(Object value) {
                String latestVersion = (String) value;
                ObservableSource result;
                if (FirmwareHelper.hasNewVersion(currentVersion, getDeviceId(), latestVersion)) {
                    version = latestVersion;
                    result = FirmwareHelper.requestFirmwareInfo(getDeviceId(), latestVersion,
                            DeviceUtils.isChineseLocale());
                } else {
                    result = null;
                }
                return result;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(Object value) {
                FirmwareInfo info = (FirmwareInfo) value;
                if (info.notes.isEmpty()) {
                    showUpdateDialog(EdrUpgradeActivity.this, 1, info.version, "");
                } else {
                    showUpdateDialog(EdrUpgradeActivity.this, 2, info.version, info.notes);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Kept so that onDestroy can dispose of a request that is still running.
                versionDisposable = d;
            }
        });
    }

    /**
     * On the first call, builds the bottom, full-width, non-cancelable dialog, caches its cancel
     * button, bar and status text, and creates the wake lock. Every call then sets the type,
     * relabels the button Cancel, resets the bar to 0, acquires the wake lock and shows the
     * dialog.
     */
    public final void showDownloadDialog(int type) {
        if (downloadDialog == null) {
            CommonDialogBuilder builder = new CommonDialogBuilder(this);
            builder.setTheme(R.style.default_dialog_theme);
            builder.setLayout(R.layout.dialog_ota);
            builder.cancelable = false;
            builder.setGravity(Gravity.BOTTOM);
            builder.fullWidth = true;
            int cancelId = R.id.tv_cancel;
            builder.setButton(cancelId, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Type 0 only asks the download to stop. Type 1 stops the dots, then either
                    // sets result 256 after a success or aborts the upgrade, and resets the view
                    // model. Every type then cancels the dialog.
                    EdrUpgradeActivity activity = EdrUpgradeActivity.this;
                    int dialogType = activity.downloadDialog.type;
                    if (dialogType == 0) {
                        activity.upgradeManager.cancelled = true;
                    } else if (dialogType == 1) {
                        activity.handler.removeMessages(16);
                        boolean succeeded = activity.upgradeSucceeded;
                        UpgradeViewModel model = activity.viewModel;
                        if (model != null) {
                            if (succeeded) {
                                activity.setResult(256);
                            } else {
                                model.abort();
                            }
                            activity.viewModel.reset();
                        }
                        if (activity.upgradeSucceeded) {
                            UpgradeViewModel current = activity.viewModel;
                            if (current != null) {
                                current.reset();
                            }
                            activity.setResult(256);
                        }
                    }
                    Dialog dialog = activity.downloadDialog;
                    if (dialog != null) {
                        dialog.cancel();
                    }
                }
            });
            // Cancelling stops the dots, releases the wake lock if it is held, clears started so
            // an upload can begin again, and finishes the activity.
            builder.cancelListener = new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    handler.removeMessages(16);
                    PowerManager.WakeLock lock = wakeLock;
                    if (lock != null && lock.isHeld()) {
                        lock.release();
                    }
                    started = false;
                    finish();
                }
            };
            View content = builder.contentView;
            // The name is set only while the dialog is first built, so later calls with a
            // different type keep the first text. Type 1 shows the bare device name; any other
            // type appends version with no separator. device must already be set at this point.
            if (type == 1) {
                builder.setText(R.id.tv_device_name, device.getName());
            } else {
                builder.setText(R.id.tv_device_name, device.getName() + version);
            }
            cancelButton = (TextView) content.findViewById(cancelId);
            progressBar = (SeekBar) content.findViewById(R.id.sb_progress);
            // The bar is display-only: it has no thumb, is disabled, and its range of 0 to 100
            // matches the percents written to it.
            progressBar.setThumb(null);
            progressBar.setMax(100);
            progressBar.setClickable(false);
            progressBar.setEnabled(false);
            progressText = (TextView) content.findViewById(R.id.tv_progress);
            downloadDialog = builder.build();
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            if (powerManager != null) {
                wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "OtaWakeLock");
            }
        }
        downloadDialog.type = type;
        cancelButton.setText(getString(R.string.cancel));
        progressBar.setProgress(0);
        PowerManager.WakeLock lock = wakeLock;
        if (lock != null) {
            // The ten-minute timeout lets the lock release itself even if no cancel or error path
            // runs. Each show acquires the lock again.
            lock.acquire(600000L);
        }
        downloadDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 153 with data handles two results. Result 0 downloads the version named by the
        // "version" extra. Result 1 uploads the chosen file URI directly, provided a device is
        // set. Any other result is ignored.
        if (requestCode == 153 && data != null) {
            if (resultCode == 0) {
                downloadFirmware(version = data.getStringExtra("version"));
            } else if (resultCode == 1) {
                Uri uri = data.getData();
                if (uri != null && device != null) {
                    beginUpload(uri);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        connection = h3.ConnectionManager.getInstance(getApplicationContext());
        upgradeManager = new FirmwareHelper();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears pending dot messages and any queued UpgradeTask, so neither runs after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        if (versionDisposable != null) {
            versionDisposable.dispose();
        }
        UpgradeViewModel model = viewModel;
        if (model != null) {
            model.release();
        }
    }

    public int getUpgradeType() {
        // The default value is 3; this method is not final, so a subclass can return another.
        return 3;
    }




    /** Closes the screen with the slide-out animation that pairs with push_right_in. */
    public final void finishWithAnim() {
        finish();
        // Called after finish. An enter animation of 0 means the screen underneath appears without
        // animation.
        overridePendingTransition(0, R.anim.push_right_out);
    }
}
