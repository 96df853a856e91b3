/*
 * Adds a firmware upgrade flow to a device screen. checkNewFirmware asks FirmwareHelper for the
 * latest version and, when it is newer, opens a confirm dialog. Confirming either opens
 * OtaUpgradeActivity (type 0) or downloads the firmware (types 1 and 2). downloadFirmware shows a
 * bottom progress dialog with the download percent, then on completion passes the file to
 * uploadFirmware. uploadFirmware marks the device model as upgrading, creates an UpgradeViewModel
 * for most device types and starts the upgrade after a delay on dotHandler. Progress, state and
 * result callbacks rewrite the dialog text and bar, and cancelling the dialog releases the wake
 * lock, clears the upgrading flag and finishes the screen.
 */
package com.telrizo.controlmoduel.base.activity;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.telrizo.controlmoduel.utils.DeviceHelper;
import com.telrizo.controlmoduel.ota.ui.OtaUpgradeActivity;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeState;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Objects;

import gatt.GattHolder;
import com.telrizo.controlmoduel.views.CommonDialog;
import upgrade.UpgradeViewModel;
import firmware.FirmwareHelper;
import firmwaremodel.FirmwareInfo;
import bean.FirmwareProgress;
import utils.DeviceUtils;
import flags.UpgradeFlags;
import gaia.DataClient;
import transfer.TransferClient;
import viewmodel.ControlViewModel;

/**
 * onCreate and onDestroy are final here; the only extra setup is creating the FirmwareHelper after
 * the parent onCreate has run.
 */
public abstract class NewBaseUpgradeActivity<MM, VM extends ControlViewModel<MM>>
        extends NewBaseDeviceActivity<MM, VM> {
    /**
     * Message id for the dot animation; it re-posts itself every WAIT_UPLOAD_DELAY ms until
     * removed.
     */
    private final static int WAIT_UPLOAD_MSG = 16;
    private final static int WAIT_UPLOAD_DELAY = 500;
    /**
     * Upload start delay in ms on the common-service link. Otherwise the delay is 1000 ms, or 100
     * ms for device type 39.
     */
    private final static int WAIT_UPLOAD_WAIT = 5000;
    /**
     * Built lazily by showProgressDialog and set back to null by its cancel listener. Its type is
     * 0 while downloading and 1 while uploading.
     */
    public CommonDialog otaDialog;
    public TextView tvProgress, tvCancel;
    public SeekBar sbProgress;

    public UpgradeViewModel upgradeViewModel;

    public String newVersion;
    public Uri firmwareUri;
    /**
     * Reused buffer, cleared with setLength(0) before each progress message.
     */
    public final StringBuilder progressText = new StringBuilder();
    /**
     * Set by onUpgradeResult; decides whether cancel reports result 256 or aborts the upgrade.
     */
    public boolean upgradeSucceeded = false;
    /**
     * Cycles 0, 1, 2, so the animation shows one to three dots.
     */
    public int dotCount = 0;
    /**
     * Each WAIT_UPLOAD_MSG rebuilds the text with dotCount + 1 dots and re-posts itself after 500
     * ms, looping until its messages are removed. For example, dotCount 2 shows three dots and
     * then wraps to 0. This handler also carries the delayed upgrade start from uploadFirmware.
     */
    public final Handler dotHandler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == WAIT_UPLOAD_MSG) {
            StringBuilder timeString = new StringBuilder();
            timeString.append(getString(R.string.ota_upgrading_new));
            for (int i = 0; i < dotCount + 1; i++) {
                timeString.append(".");
            }
            timeString.append(getString(R.string.utws5_ota_estimated));
            setProgressText(timeString.toString());
            dotCount++;
            if (dotCount == 3) {
                dotCount = 0;
            }
            this.dotHandler.sendEmptyMessageDelayed(WAIT_UPLOAD_MSG, WAIT_UPLOAD_DELAY);
        }
        return false;
    });
    /**
     * Both listeners hop to the UI thread and pass their value to updateUploadProgress, which
     * treats it as a percent.
     */
    public final DataClient.DataListener dataListener = new DataClient.DataListener() {
        @Override
        public void onDataBuild(int state) {
            runOnUiThread(() -> updateUploadProgress((double) state));
        }
    };
    public final TransferClient.TransferListener transferListener = new TransferClient.TransferListener() {
        @Override
        public void onReceiveProgress(int progress, int residue) {
            runOnUiThread(() -> updateUploadProgress((double) progress));
        }
    };

    public FirmwareHelper upgradeManager;
    /**
     * Used only by cancel for device types 34, 43, 45 and 48, where its GATT is closed and its
     * service and characteristics cleared.
     */
    public GattHolder gattHolder;

    /**
     * Created with the progress dialog and acquired for at most ten minutes on each show. It is
     * released in the cancel listener.
     */
    public PowerManager.WakeLock wakeLock;
    public CommonDialog confirmDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        upgradeManager = new FirmwareHelper();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Drops the dot animation and any pending delayed upgrade start.
        dotHandler.removeCallbacksAndMessages(null);
        if (upgradeViewModel != null) {
            upgradeViewModel.release();
        }
        if (serviceHandler != null) {
            // Removes only queued messages whose what is 0.
            serviceHandler.removeMessages(0);
        }
    }

    public static final int DEFAULT_VALUE = 0;

    /**
     * Static, so the dialog's click lambdas reach the activity through the parameter. The dialog
     * is built once and reused; each call only updates its type and texts. Type 0 confirms into
     * startOtaUpgrade, while types 1 and 2 download activity.newVersion rather than the newVersion
     * argument.
     */
    public static void showUpgradeDialog(NewBaseUpgradeActivity<?, ?> activity, int type, String newVersion, String description) {
        if (activity.confirmDialog == null) {
            CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(activity);
            builder.setTheme(R.style.default_dialog_theme);
            builder.setLayout(R.layout.dialog_ota_confirm);
            builder.cancelable = true;
            builder.addOnClickListener(R.id.btn_cancel, v -> activity.confirmDialog.dismiss());
            builder.addOnClickListener(R.id.btn_confirm, v -> {
                switch (activity.confirmDialog.type) {
                    case DEFAULT_VALUE:
                        activity.startOtaUpgrade();
                        break;
                    case 1:
                    case 2:
                        activity.downloadFirmware(activity.newVersion);
                        break;
                }
            });
            builder.setGravity(Gravity.CENTER);
            activity.confirmDialog = builder.build();
        }
        // Stored on the dialog so the shared confirm listener reads the choice of the latest call.
        activity.confirmDialog.type = type;
        TextView tvDescription = (TextView) activity.confirmDialog.getView(R.id.tv_description);
        TextView tvTitle = (TextView) activity.confirmDialog.getView(R.id.tv_title);
        // Type 2 shows release notes with each '@' turned into a line break, so "Fix A@Fix B"
        // shows on two lines.
        if (type == 2) {
            tvTitle.setText(activity.getString(R.string.update_software) + " v" + newVersion);
            tvDescription.setVisibility(View.VISIBLE);
            tvDescription.setText(description.replaceAll("@", "\n"));
        } else {
            tvTitle.setText(activity.getString(R.string.ota_detect_new_firmware) + " v" + newVersion);
            tvDescription.setVisibility(View.GONE);
        }
        activity.confirmDialog.show();
    }

    public static void updateDownloadProgress(NewBaseUpgradeActivity<?, ?> activity, float progress) {
        if (activity.otaDialog != null) {
            // DEFAULT_VALUE is 0 here, which empties the buffer.
            activity.progressText.setLength(DEFAULT_VALUE);
            activity.progressText.append(activity.getString(R.string.ota_downloading));
            // progress is a fraction: 0.425 shows "42.5 %" and moves the bar to 42.
            activity.progressText.append(String.format("%.1f %%", progress * 100f));
            if (activity.tvProgress != null) activity.tvProgress.setText(activity.progressText.toString());
            if (activity.sbProgress != null) activity.sbProgress.setProgress((int) (progress * 100f));
        }
    }

    /**
     * Looks up versions on the io scheduler and delivers on the main thread. newVersion is set
     * only when the server version is newer; otherwise the chain completes empty and no dialog
     * appears. Errors are only printed.
     */
    public final void checkNewFirmware(String oldVersion) {
        upgradeManager.getLatestVersion(getDeviceType()).flatMap(newDeviceVersion -> {
            if (FirmwareHelper.hasNewVersion(oldVersion, getDeviceType(), newDeviceVersion)) {
                newVersion = newDeviceVersion;
                return upgradeManager.getFirmwareInfo(getDeviceType(), newDeviceVersion, DeviceUtils.isChineseLanguage());
            } else {
                // 当前固件版本已经是最新
                return Observable.<FirmwareInfo>empty();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(Object result) {
                FirmwareInfo firmwareInfo = (FirmwareInfo) result;
                // An empty description picks type 1, without notes; otherwise type 2 shows them.
                if (firmwareInfo.description.isEmpty()) {
                    showUpgradeDialog(NewBaseUpgradeActivity.this, 1, firmwareInfo.version, "");
                } else {
                    showUpgradeDialog(NewBaseUpgradeActivity.this, 2, firmwareInfo.version, firmwareInfo.description);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });
    }

    /**
     * Type 0 means downloading and 1 uploading. The cancel button reads otaDialog.type at click
     * time, so uploadFirmware can switch a download dialog into upload mode.
     */
    @SuppressLint("MissingPermission")
    public final void showProgressDialog(int type) {
        if (otaDialog == null) {
            CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(this);
            int cancel = R.id.tv_cancel;
            builder.setTheme(R.style.default_dialog_theme);
            builder.setLayout(R.layout.dialog_ota);
            builder.cancelable = false;
            builder.setGravity(Gravity.BOTTOM);
            builder.fillWidth = true;
            builder.addOnClickListener(cancel, v -> {
                // Download cancel sets a flag on the FirmwareHelper. Upload cancel stops the dots,
                // then reports 256 after a success or aborts otherwise. Type 39 cancels and
                // finishes at once, while other types end the upgrade session.
                if (otaDialog.type == DEFAULT_VALUE) {
                    // 取消下载固件
                    upgradeManager.cancelled = true;
                } else if (otaDialog.type == 1) {
                    // 取消OTA
                    dotHandler.removeMessages(WAIT_UPLOAD_MSG);
                    if (upgradeViewModel != null) {
                        if (upgradeSucceeded) {
                            setResult(256);
                        } else {
                            upgradeViewModel.abortUpgrade();
                        }
                        if (deviceType == 39) {
                            if (otaDialog != null) {
                                otaDialog.cancel();
                            }
                            finish();
                        } else {
                            upgradeViewModel.endUpgrade();
                        }
                    }
                }
                // For these types, the connection held in gattHolder is closed and its references
                // dropped, whatever the dialog type.
                if (deviceType == 34 || deviceType == 43 || deviceType == 45 || deviceType == 48) {
                    // 断开连接
                    if (gattHolder != null) {
                        if (gattHolder.gatt != null) {
                            gattHolder.gatt.close();
                            gattHolder.gatt = null;
                        }
                        gattHolder.gattService = null;
                        gattHolder.writeCharacteristic = null;
                        gattHolder.notifyCharacteristic = null;
                    }
                } else if (deviceType != 42 && upgradeSucceeded) {
                    if (upgradeViewModel != null) {
                        upgradeViewModel.endUpgrade();
                    }
                    setResult(256);
                }
                if (otaDialog != null) otaDialog.cancel();
            });
            // Every cancel path ends here. It stops the dots and a pending upload start, releases
            // the wake lock and clears the upgrading flag. It also nulls otaDialog so the next
            // show rebuilds it, then finishes the page.
            builder.onCancelListener = dialog -> {
                dotHandler.removeCallbacksAndMessages(null);
                if (wakeLock != null && wakeLock.isHeld()) wakeLock.release();
                viewModel.deviceModel.upgrading = false;
                otaDialog = null;
                finish();
            };
            View dialogView = builder.contentView;
            // Upload dialogs show just the device name; download dialogs append the new version.
            if (type == 1) {
                builder.setText(R.id.tv_device_name, device.getName());
            } else {
                builder.setText(R.id.tv_device_name, device.getName() + newVersion);
            }
            tvCancel = dialogView.findViewById(cancel);
            sbProgress = dialogView.findViewById(R.id.sb_progress);
            // Display-only bar: no thumb, range 0 to 100, neither clickable nor enabled.
            sbProgress.setThumb(null);
            sbProgress.setMax(100);
            sbProgress.setClickable(false);
            sbProgress.setEnabled(false);
            tvProgress = dialogView.findViewById(R.id.tv_progress);
            otaDialog = builder.build();
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            if (powerManager != null) {
                wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
                        "OtaWakeLock");
            }
        }
        // Runs on every show, so a reused dialog gets the new type, a reset bar and the Cancel
        // label back after onUpgradeResult changed it to OK.
        otaDialog.type = type;
        tvCancel.setText(getString(R.string.cancel));
        sbProgress.setProgress(0);
        // The 600000 ms timeout lets the lock lapse after ten minutes if cancel never runs.
        if (wakeLock != null) wakeLock.acquire(10 * 60 * 1000L);
        otaDialog.show();
    }

    /**
     * Success turns the cancel button into OK; cancel then reports the success instead of
     * aborting.
     */
    public final void onUpgradeResult(Boolean result) {
        if (result) {
            upgradeSucceeded = true;
            setProgressText(getString(R.string.ota_upgrade_success));
            tvCancel.setText(getString(R.string.ok));
        } else {
            upgradeSucceeded = false;
            setProgressText(getString(R.string.ota_upgrade_fail));
        }
    }

    /**
     * Request 153 comes from startOtaUpgrade: result 0 carries a version to download, and result 1
     * a chosen file uri to upload directly. Request 152 forwards to QccUsbUpgradeActivity with
     * upgrade_mode 0 plus the version, or upgrade_mode 1 plus the uri.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 153 && data != null) {
            if (resultCode == DEFAULT_VALUE) {
                newVersion = data.getStringExtra("version");
                downloadFirmware(newVersion);
            } else if (resultCode == 1) {
                Uri uri = data.getData();
                if (uri != null && device != null) {
                    // On the common-service link, the dialog opens in upload mode here because no
                    // download opens it.
                    if (DeviceHelper.isCommServiceLink()) showProgressDialog(1);
                    uploadFirmware(uri);
                }
            }
        } else if (requestCode == 152 && data != null) {
            if (resultCode == DEFAULT_VALUE) {
                Intent dfuIntent = new Intent(this, QccUsbUpgradeActivity.class);
                dfuIntent.putExtra("upgrade_mode", 0);
                dfuIntent.putExtra("newVersion", data.getStringExtra("version"));
                startActivity(dfuIntent);
            } else if (resultCode == 1) {
                Uri uri = data.getData();
                Intent dfuIntent = new Intent(this, QccUsbUpgradeActivity.class);
                dfuIntent.putExtra("upgrade_mode", 1);
                dfuIntent.setData(uri);
                startActivity(dfuIntent);
            }
        }
    }

    /**
     * Passes the current firmware version and device type; the reply comes back to
     * onActivityResult under request 153.
     */
    public final void startOtaUpgrade() {
        Intent ota = new Intent(this, OtaUpgradeActivity.class);
        ota.putExtra("version", viewModel.firmwareVersion.getValue());
        ota.putExtra("deviceType", getDeviceType());
        startActivityForResult(ota, 153);
        overridePendingTransition(R.anim.push_right_in, 0);
    }

    public final void downloadFirmware(String version) {
        Observable<FirmwareProgress> downloadRequest = upgradeManager.download(getDeviceType(), version);
        // A null observable means no download starts and no dialog opens.
        if (downloadRequest != null) {
            downloadRequest.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
                @Override
                public void onNext(Object result) {
                    FirmwareProgress progress = (FirmwareProgress) result;
                    int type = progress.type;
                    // Type 1 events carry a fraction for the bar; type 2 carries the saved file
                    // path, kept for onComplete.
                    if (type == 1) {
                        updateDownloadProgress(NewBaseUpgradeActivity.this, progress.progress);
                    } else if (type == 2) {
                        firmwareUri = Uri.fromFile(new File(progress.path));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    setProgressText(getString(R.string.ota_upgrade_fail));
                }

                @Override
                public void onComplete() {
                    // Upload starts only once the stream completes and a path has arrived.
                    if (firmwareUri != null) uploadFirmware(firmwareUri);
                }

                @Override
                public void onSubscribe(Disposable d) {
                    // Opens the dialog in download mode at 0% as soon as the subscription starts.
                    showProgressDialog(NewBaseUpgradeActivity.DEFAULT_VALUE);
                    updateDownloadProgress(NewBaseUpgradeActivity.this, DEFAULT_VALUE);
                }
            });
        }
    }

    /**
     * Guarded by deviceModel.upgrading, so a call while an upgrade is marked running does nothing.
     * The cancel listener clears that flag again.
     */
    public final void uploadFirmware(Uri uri) {
        // 等待时间延迟
        int delay = 1000;
        // On the common-service link, the dialog switches to upload mode and the start waits 5000
        // ms.
        if (DeviceHelper.isCommServiceLink()) {
            if (otaDialog != null) otaDialog.type = 1;
            delay = WAIT_UPLOAD_WAIT;
        }
        if (!viewModel.deviceModel.upgrading) {
            firmwareUri = uri;
            Objects.toString(firmwareUri);
            viewModel.deviceModel.upgrading = true;
            // These types only get the prepare text. No UpgradeViewModel is created for them here,
            // so the delayed start below runs only if one already exists.
            if (deviceType == 34 || deviceType == 43 || deviceType == 42 || deviceType == 45 || deviceType == 48) {
                setProgressText(getString(R.string.ota_upload_prepare));
            } else {
                if (upgradeViewModel == null) {
                    // Scoped to this activity. The observers wire the progress, state and result
                    // callbacks and turn a failure into a failed result. connectDevice runs only
                    // when the view model is first created.
                    upgradeViewModel = new ViewModelProvider(this).get(UpgradeViewModel.class);
                    upgradeViewModel.observe(this, this::updateUploadProgress, this::onUpgradeStateChanged,
                            this::onUpgradeResult, link -> { }, failed -> { if (failed) onUpgradeResult(false); });
                    upgradeViewModel.connectDevice(device);
                } else {
                    // 设置提示
                    setProgressText(getString(R.string.ota_upload_prepare));
                }
            }
            // The screen's own connector is released before upgrading, except for type 39, which
            // keeps it, starts after 100 ms and hides cancel.
            if (deviceType != 39) {
                viewModel.deviceModel.connector.release();
            } else {
                delay = 100;
                tvCancel.setVisibility(View.INVISIBLE);
            }
            // Type 35 raises the global UpgradeFlags.upgrading flag; type 42 hides the cancel
            // button.
            if (deviceType == 35) {
                UpgradeFlags.upgrading = true;
            } else if (deviceType == 42) {
                tvCancel.setVisibility(View.INVISIBLE);
            }
            int finalDelay = delay;
            // Posted on dotHandler, so the dialog's cancel and onDestroy cancel this start.
            dotHandler.postDelayed(() -> {
                if (upgradeViewModel != null) {
                    upgradeViewModel.startUpgrade(firmwareUri);
                }
            }, finalDelay);
        }
    }

    /**
     * VALIDATION starts the dot animation and returns early; every other state stops it. REBOOT,
     * COMPLETE, ABORTED and UPLOAD set their own text, and COMPLETE also records success, which
     * shows OK on the button.
     */
    public final void onUpgradeStateChanged(UpgradeState state) {
        Objects.toString(state);
        if (state == UpgradeState.VALIDATION) {
            setProgressText(getString(R.string.ota_upgrading));
            dotHandler.sendEmptyMessageDelayed(WAIT_UPLOAD_MSG, WAIT_UPLOAD_DELAY);
            return;
        }
        if (state == UpgradeState.REBOOT) {
            setProgressText(getString(R.string.ota_will_reboot));
        } else if (state == UpgradeState.COMPLETE) {
            setProgressText(getString(R.string.ota_upgrade_success));
            onUpgradeResult(true);
        } else if (state == UpgradeState.ABORTED) {
            setProgressText(getString(R.string.ota_upgrade_fail));
        } else if (state == UpgradeState.UPLOAD) {
            setProgressText(getString(R.string.ota_upload_prepare));
        }
        dotHandler.removeMessages(WAIT_UPLOAD_MSG);
    }

    public final void setProgressText(String s) {
        if (tvProgress != null) tvProgress.setText(s);
    }

    /**
     * A value of 0 shows the prepare text. Otherwise values above 99 are clamped to 100 and
     * printed as an integer, so 99.5 shows "100 %". Others keep one decimal, so 57.25 shows "57.3
     * %".
     */
    public final void updateUploadProgress(Double p) {
        if (p == 0) {
            setProgressText(getString(R.string.ota_upload_prepare));
        } else {
            progressText.setLength(DEFAULT_VALUE);
            progressText.append(getString(R.string.ota_upgrading));
            if (p > 99) {
                p = 100.0;
            }
            progressText.append(p == 100 ? String.format("%d %s", p.intValue(), "%") :
                    String.format("%.1f %s", p.floatValue(), "%"));
            setProgressText(progressText.toString());
        }
        // The bar gets the truncated integer, so 57.9 becomes 57.
        if (sbProgress != null) {
            if (p > 99) {
                p = 100.0;
            }
            sbProgress.setProgress(p.intValue());
        }
    }
}
