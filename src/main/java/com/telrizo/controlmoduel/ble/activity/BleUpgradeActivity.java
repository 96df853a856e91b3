/*
 * Runs an over-the-air firmware upgrade of the BLE device on top of BleServiceActivity.
 * checkForUpdate queries firmware for getProductId() and shows a confirm dialog for a version that
 * passes upgradeHelper.isValidFirmware. Confirming downloads the file with progress in the bottom
 * OTA dialog. On completion, startUpload asks the GAIA service to prepare and hands the file to an
 * UpgradeViewModel. The view model's status, state, result, progress and failure events come back
 * through the static dispatch methods, which set the dialog's text, bar and button. A file picked
 * elsewhere (request 153, result 1) skips the download and is uploaded directly.
 */
package com.telrizo.controlmoduel.ble.activity;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.ble.GAIAGATTBLEService;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.BluetoothStatus;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeState;

import tasks.ActivityRunnable;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import upgrade.UpgradeViewModel;

import java.io.File;
import java.util.Iterator;

import firmwaremodel.FirmwareInfo;
import bean.FirmwareProgress;

import listener.BleStateListener;

import utils.DeviceUtils;

import q3.DeviceInfo;

import r3.DeviceRegistry;

import service.BleService;

import com.telrizo.controlmoduel.views.CommonDialog;

import firmware.FirmwareHelper;

/**
 * Subclasses give the product id and layout; the activity listens to bleManager for its whole
 * life.
 */
public abstract class BleUpgradeActivity extends BleServiceActivity implements BleStateListener {
    public FirmwareHelper upgradeHelper;
    /**
     * Taken from the "device" extra; the picked-file path starts an upload only when it is set.
     */
    public BluetoothDevice device;

    /**
     * Set from a finished download (progress type 2) or by startUpload, and read by the delayed
     * upload start.
     */
    public Uri firmwareUri;
    /**
     * Set by checkForUpdate or by a picker result; restartDownload downloads this version and mode
     * 0 of the OTA dialog shows it after the device name.
     */
    public String firmwareVersion;
    public PowerManager.WakeLock wakeLock;
    public UpgradeViewModel upgradeViewModel;
    public CommonDialog confirmDialog;
    public CommonDialog otaDialog;
    public TextView progressText;
    public SeekBar progressBar;
    public TextView cancelView;
    /**
     * Shared by the progress updaters and cleared with setLength(0) before each new text.
     */
    public StringBuilder statusBuilder = new StringBuilder();
    /**
     * True from startUpload until the link is lost or the OTA dialog closes; it blocks a second
     * start and keeps onDisconnected from showing the failure dialog.
     */
    public boolean upgradeStarted = false;
    /**
     * Decides what the cancel button does in upload mode: setResult(256) after success,
     * abortUpgrade otherwise.
     */
    public boolean upgradeSuccess = false;
    /**
     * Cycles 0, 1, 2, giving one to three dots in the animated text.
     */
    public int dotCount = 0;

    /**
     * Does nothing without a manager or service; the current service must be a GAIAGATTBLEService
     * for the cast to hold.
     */
    public void startDeviceUpgrade() {
        if (bleManager != null) {
            BleService service = bleManager.service;
            if (service != null) {
                ((GAIAGATTBLEService) service).prepareUpgrade();
            }
        }
    }

    public abstract int getProductId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come after super.onCreate, which assigns bleManager; onDestroy removes the listener
        // again.
        bleManager.listeners.add(this);
        upgradeHelper = new FirmwareHelper();
        device = getIntent().getParcelableExtra("device");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the dot animation and any pending delayed upload start, so neither runs on a
        // destroyed activity.
        handler.removeCallbacksAndMessages(null);
        if (bleManager != null) bleManager.listeners.remove(this);
        if (upgradeViewModel != null) {
            upgradeViewModel.release();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 153 with data is handled: result 0 carries a "version" to download, result
        // 1 a file Uri to upload in mode 1; other results are ignored.
        if (requestCode == 153) {
            if (data != null) {
                if (resultCode == 0) {
                    firmwareVersion = data.getStringExtra("version");
                    downloadFirmware(firmwareVersion);
                } else if (resultCode == 1) {
                    Uri firmwareUri = data.getData();
                    if (firmwareUri != null && device != null) {
                        showOtaDialog(1);
                        startUpload(firmwareUri);
                    }
                }
            }
        }
    }

    public final void checkForUpdate(String firmwareNumber) {
        // The query runs on the io scheduler and results arrive on the main thread; a response
        // that fails the filter ends the stream with onComplete only, so no dialog appears.
        upgradeHelper.queryFirmware(getProductId())
                // only a newer valid firmware goes on (RxJava carries no null)
                .filter(response -> upgradeHelper.isValidFirmware(firmwareNumber, getProductId(), response))
                .map(response -> {
                    // Storing the response here is what later lets restartDownload fetch the same
                    // version.
                    firmwareVersion = response;
                    return upgradeHelper.buildFirmwareInfo(
                            getProductId(), firmwareVersion, DeviceUtils.isNetworkAvailable());
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FirmwareInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FirmwareInfo firmwareInfo) {
                        // An empty changelog gives the type-1 dialog with no description;
                        // otherwise type 2 shows the changelog.
                        if (firmwareInfo.changelog.isEmpty()) {
                            showUpdateConfirmDialog(BleUpgradeActivity.this, 1, firmwareInfo.version, "");
                        } else {
                            showUpdateConfirmDialog(BleUpgradeActivity.this, 2, firmwareInfo.version, firmwareInfo.changelog);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged; the user sees no dialog.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Mode 0 is the download stage and mode 1 the upload stage. The dialog, views and wake lock
     * are built once; later calls only set the mode, reset the button text and bar, acquire the
     * lock again and show.
     */
    public final void showOtaDialog(int mode) {
        if (otaDialog == null) {
            CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(this);
            builder.setTheme(R.style.default_dialog_theme);
            builder.setLayout(R.layout.dialog_ota);
            builder.cancelable = false;
            builder.setGravity(Gravity.BOTTOM);
            builder.fullWidth = true;
            builder.addClickListener(R.id.tv_cancel, v -> {
                // In mode 0, cancel sets the helper's cancelled flag. In mode 1 it stops the dots,
                // then either reports 256 after success or aborts the upgrade, and resets the view
                // model in both cases. The cancel that follows runs cancelListener, which finishes
                // the activity.
                int dialogState = otaDialog.mode;
                if (dialogState == 0) {
                    upgradeHelper.cancelled = true;
                } else if (dialogState == 1) {
                    handler.removeMessages(16);
                    if (upgradeViewModel != null) {
                        if (upgradeSuccess) {
                            setResult(256);
                        } else {
                            upgradeViewModel.abortUpgrade();
                        }
                        upgradeViewModel.resetUpgrade();
                    }
                }
                if (otaDialog != null) {
                    otaDialog.cancel();
                }
            });
            // Every close path ends here: the dots and a pending upload start are removed, the wake
            // lock is released, upgradeStarted is cleared and the activity finishes.
            builder.cancelListener = dialog -> {
                handler.removeCallbacksAndMessages(null);
                if (wakeLock != null && wakeLock.isHeld()) {
                    wakeLock.release();
                }
                upgradeStarted = false;
                BleUpgradeActivity.this.finish();
            };
            View dialogRootView = builder.contentView;
            // The name text is set only when the dialog is first built; in mode 0 the version is
            // appended with no separator, so "Buds" and "1.2.3" show "Buds1.2.3".
            if (mode == 1) {
                builder.setText(R.id.tv_device_name, device.getName());
            } else {
                builder.setText(R.id.tv_device_name, device.getName() + firmwareVersion);
            }
            cancelView = dialogRootView.findViewById(R.id.tv_cancel);
            progressBar = dialogRootView.findViewById(R.id.sb_progress);
            // The bar is for display only: no thumb, no input, and a max of 100 to match
            // percentages.
            progressBar.setThumb(null);
            progressBar.setMax(100);
            progressBar.setClickable(false);
            progressBar.setEnabled(false);
            progressText = dialogRootView.findViewById(R.id.tv_progress);
            otaDialog = builder.build();

            PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
            if(powerManager != null) {
                // Stays null when no PowerManager is returned, and then no lock is taken.
                wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "OtaWakeLock");
            }
        }
        otaDialog.mode = mode;
        cancelView.setText(getString(R.string.cancel));
        progressBar.setProgress(0);
        if (wakeLock != null) {
            // 10 minute timeout for the upgrade.
            wakeLock.acquire(10*60*1000L); 
        }
        otaDialog.show();
    }

    /**
     * Does nothing before the OTA dialog's views exist.
     */
    private void updateStatusText(String statusText) {
        if (progressText != null) {
            progressText.setText(statusText);
        }
    }

    private void startUpload(Uri uri) {
        if (otaDialog != null) {
            // Switching to mode 1 makes the cancel button abort or reset the upgrade instead of
            // cancelling a download.
            otaDialog.mode = 1;
        }
        // A second call while started only changes the mode; the new Uri is ignored.
        if (!upgradeStarted) {
            firmwareUri = uri;
            upgradeStarted = true;
            if (upgradeViewModel == null) {
                // Created once per activity through ViewModelProvider, with observers tied to this
                // activity's lifecycle; later uploads reuse it without calling connectDevice
                // again.
                upgradeViewModel = new ViewModelProvider(this).get(UpgradeViewModel.class);
                upgradeViewModel.observeAll(
                        this,
                        bluetoothStatus -> dispatchBluetoothState(this, bluetoothStatus),
                        upgradeState -> dispatchUpgradeState(this, upgradeState),
                        success -> dispatchUpgradeResult(this, success),
                        progress -> updateUploadProgress(this, progress),
                        failed -> handleUpgradeFailure(this, failed));
                // the upgrade's link to this device: its events reach the observers above
                upgradeViewModel.connectDevice(device);
            }

            startDeviceUpgrade();

            // the upload starts once the link had time to get ready (prepareUpgrade)
            handler.postDelayed(() -> {
                if (upgradeViewModel != null) {
                    upgradeViewModel.startUpgrade(firmwareUri);
                }
            }, 5000L);
        }
    }

    // Animates the dots of the "upgrading" text every 500 ms.
    public final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        // Only message 16 is handled. With dotCount 0 the text gets one dot and dotCount becomes
        // 1; with 2 it gets three dots and dotCount wraps to 0. The message re-posts itself every
        // 500 ms until removeMessages(16).
        if (msg.what == 16) {
            StringBuilder tmp = new StringBuilder(getString(R.string.ota_upgrading_new));
            for (int i = 0; i < dotCount + 1; i++) {
                tmp.append(".");
            }
            tmp.append(getString(R.string.utws5_ota_estimated));
            updateStatusText(tmp.toString());
            dotCount++;
            if (dotCount == 3) {
                dotCount = 0;
            }
            this.handler.sendEmptyMessageDelayed(16, 500L);
            // Returning false also lets Handler.handleMessage run after this callback.
            return false;
        }
        return false;
    });

    public static void dispatchBluetoothState(BleUpgradeActivity activity, BluetoothStatus bluetoothStatus) {
        // ALREADY_CONNECTED posts an ActivityRunnable after 1000 ms; CONNECTION_LOST clears
        // upgradeStarted so a later startUpload can run and onDisconnected can react; IN_PROGRESS
        // is shown as the UPLOAD state.
        if (BluetoothStatus.ALREADY_CONNECTED == bluetoothStatus) {
            activity.handler.postDelayed(new ActivityRunnable(activity, 2, 3), 1000L);
        } else if (BluetoothStatus.CONNECTION_LOST == bluetoothStatus) {
            activity.upgradeStarted = false;
        } else if (BluetoothStatus.IN_PROGRESS == bluetoothStatus) {
            activity.applyUpgradeState(UpgradeState.UPLOAD);
        }
    }

    public static void dispatchUpgradeState(BleUpgradeActivity activity, UpgradeState upgradeState) {
        activity.applyUpgradeState(upgradeState);
    }

    public static void dispatchUpgradeResult(BleUpgradeActivity activity, Boolean success) {
        activity.applyUpgradeResult(success);
    }

    private void applyUpgradeResult(Boolean success) {
            // On success the cancel button turns into OK, and in upload mode it then reports 256
            // instead of aborting.
            if (success) {
                upgradeSuccess = true;
                updateStatusText(getString(R.string.ota_upgrade_success));
                cancelView.setText(getString(R.string.ok));
            } else {
                upgradeSuccess = false;
                updateStatusText(getString(R.string.ota_upgrade_fail));
            }
    }

    private void applyUpgradeState(UpgradeState upgradeState) {
        // VALIDATION starts the dot animation after 500 ms; every other state stops it, and states
        // not listed only stop it. COMPLETE also marks the result as success.
        if (upgradeState == UpgradeState.VALIDATION) {
            updateStatusText(getString(R.string.ota_upgrading));
            handler.sendEmptyMessageDelayed(16, 500L);
        } else {
            if (upgradeState == UpgradeState.REBOOT) {
                updateStatusText(getString(R.string.ota_will_reboot));
            } else if (upgradeState == UpgradeState.COMPLETE) {
                updateStatusText(getString(R.string.ota_upgrade_success));
                applyUpgradeResult(Boolean.TRUE);
            } else if (upgradeState == UpgradeState.ABORTED) {
                updateStatusText(getString(R.string.ota_upgrade_fail));
            } else if (upgradeState == UpgradeState.UPLOAD) {
                updateStatusText(getString(R.string.ota_upload_prepare));
            }
            handler.removeMessages(16);
        }
    }

    private void downloadFirmware(String firmwareNumber) {
        // A null observable means nothing starts and no dialog is shown.
        Observable<FirmwareProgress> subject = upgradeHelper.getFirmwareSingle(getProductId(), firmwareNumber);
        if (subject != null) {
            subject.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<FirmwareProgress>() {

                        @Override
                        public void onSubscribe(Disposable disposable) {
                            // onSubscribe runs on the thread that subscribes, here the caller's,
                            // not through observeOn; it opens the dialog in download mode at 0 %.
                            showOtaDialog(0);
                            updateDownloadProgress(BleUpgradeActivity.this, 0.0F);
                        }

                        @Override
                        public void onNext(FirmwareProgress progress) {
                            // Type 1 carries a fraction that is scaled by 100 for display; type 2
                            // carries the path of the finished file.
                            if (progress.type == 1) {
                                updateDownloadProgress(BleUpgradeActivity.this, progress.progress);
                            } else if (progress.type == 2) {
                                File fileURI = new File(progress.path);
                                firmwareUri = Uri.fromFile(fileURI);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Shown as a failure, and the wake lock is released.
                            e.printStackTrace();
                            updateStatusText(getString(R.string.ota_upgrade_fail));
                            if (wakeLock != null && wakeLock.isHeld()) {
                                wakeLock.release();
                            }
                        }

                        @Override
                        public void onComplete() {
                            // The upload starts only if a file Uri is set by the time the stream
                            // completes.
                            if (firmwareUri != null) {
                                onFirmwareFileReady(BleUpgradeActivity.this, firmwareUri);
                            }
                        }
                    });
        }
    }

    /**
     * A false flag is ignored.
     */
    public static void handleUpgradeFailure(BleUpgradeActivity activity, Boolean failed) {
        if (failed) {
            activity.upgradeSuccess = false;
            activity.updateStatusText(activity.getString(R.string.ota_upgrade_fail));
        }
    }

    public static void updateUploadProgress(BleUpgradeActivity activity, Double progress) {
        // 0 shows the prepare text. 45.27 shows "45.3 %" with the bar at 45. Any value above 99,
        // such as 99.2, is clamped to 100 and shows "100 %".
        if (progress == 0) {
            activity.updateStatusText(activity.getString(R.string.ota_upload_prepare));
        } else {
            activity.statusBuilder.setLength(0);
            activity.statusBuilder.append(activity.getString(R.string.ota_upgrading));
            double realProgress = progress;
            if (realProgress > 99) {
                realProgress = 100;
            }
            activity.statusBuilder.append(realProgress == 100 ? String.format("%d %s", (int) realProgress, "%") :
                    String.format("%.1f %s", (float) realProgress, "%"));
            activity.updateStatusText(activity.statusBuilder.toString());
        }
        if (activity.progressBar != null) {
            // The bar's clamp is separate from the text's, so both read 100 for any value above
            // 99.
            if (progress > 99) {
                progress = 100d;
            }
            activity.progressBar.setProgress(progress.intValue());
        }
    }

    public static void showStatusText(BleUpgradeActivity activity, String statusText) {
        activity.updateStatusText(statusText);
    }

    /**
     * Closes the confirm dialog, then downloads the version last stored in firmwareVersion.
     */
    public static void restartDownload(BleUpgradeActivity activity) {
        if (activity.confirmDialog != null) {
            activity.confirmDialog.cancel();
        }
        activity.downloadFirmware(activity.firmwareVersion);
    }

    /**
     * Does nothing until the OTA dialog exists; 0.423 shows "42.3 %" and sets the bar to 42.
     */
    public static void updateDownloadProgress(BleUpgradeActivity activity, float progress) {
        if (activity.otaDialog != null) {
            activity.statusBuilder.setLength(0);
            activity.statusBuilder.append(activity.getString(R.string.ota_downloading));
            activity.statusBuilder.append(String.format("%.1f %%", progress * 100));
            if (activity.progressText != null) {
                activity.progressText.setText(activity.statusBuilder.toString());
            }
            if (activity.progressBar != null) {
                activity.progressBar.setProgress((int)(progress * 100));
            }
        }
    }

    public static void onFirmwareFileReady(BleUpgradeActivity activity, Uri firmwareUri) {
        activity.startUpload(firmwareUri);
    }

    /**
     * Built once and reused: the mode, title and description are set again on every show. Cancel
     * finishes the activity, confirm starts the download, and back only dismisses it. Each "@" in
     * the changelog becomes a line break, so "Fix A@Fix B" shows as two lines.
     */
    public static void showUpdateConfirmDialog(BleUpgradeActivity activity, final int type, String currentFirmware, String changelog) {
        if (activity.confirmDialog == null) {
            CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder<>(activity);
            builder.setTheme(com.telrizo.controlmoduel.R.style.default_dialog_theme);
            builder.setLayout(com.telrizo.controlmoduel.R.layout.dialog_ota_confirm);
            builder.cancelable = true;
            builder.addClickListener(com.telrizo.controlmoduel.R.id.btn_cancel, view -> activity.finish());
            builder.addClickListener(com.telrizo.controlmoduel.R.id.btn_confirm, view -> restartDownload(activity));
            builder.setGravity(Gravity.CENTER);
            activity.confirmDialog = builder.build();
        }
        activity.confirmDialog.mode = type;
        TextView description = (TextView) activity.confirmDialog.findView(com.telrizo.controlmoduel.R.id.tv_description);
        TextView title = (TextView) activity.confirmDialog.findView(com.telrizo.controlmoduel.R.id.tv_title);
        if (type != 2) {
            title.setText(activity.getString(com.telrizo.controlmoduel.R.string.ota_detect_new_firmware) + " v" + currentFirmware);
            description.setVisibility(View.GONE);
        } else {
            title.setText(activity.getString(com.telrizo.controlmoduel.R.string.update_software) + " v" + currentFirmware);
            description.setVisibility(View.VISIBLE);
            description.setText(changelog.replaceAll("@", "\n"));
        }
        activity.confirmDialog.show();
    }

    @Override
    public final void onDisconnected() {
        if (upgradeStarted) {
            return;
        }
        Iterator iterator = DeviceRegistry.Holder.INSTANCE.devices.iterator();
        while (iterator.hasNext()) {
            ((DeviceInfo) iterator.next()).connected = false;
        }
        showConnectFailedDialog();
    }

}
