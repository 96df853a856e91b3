/*
 * Drives a firmware upgrade of the Bluetooth device given to setDevice, using a file path returned
 * in a picker result. When that result arrives, the activity creates a wake lock, binds
 * GaiaUpgradeViewModel observers, and connects after 1 s. Once the model reports
 * ALREADY_CONNECTED, it shows a bottom progress dialog and starts the upgrade. Progress, state,
 * completion and error callbacks update the dialog, and a repeating handler message animates the
 * text during validation. The dialog's button either aborts the upgrade or, after success, exits
 * with RESULT_CODE_UPGRADE_EXIT.
 */
package com.telrizo.controlmoduel.model.utws5Control.ui;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.bluetooth.upgrade.GaiaUpgradeViewModel;
import com.telrizo.controlmoduel.model.btr3.ServiceActivity;
import com.telrizo.controlmoduel.views.CommonDialog;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.BluetoothStatus;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeState;

import java.io.File;

public abstract class Utws5UpgradeActivity extends ServiceActivity {

    private static final int MSG_UPGRADE_VALIDATING = 0X10;

    private static final String TAG = "Utws5UpgradeActivity";

    private CommonDialog mOtaDialog;
    private Uri mOtaUri;

    public static boolean isUpgrading = false;
    public static final int REQUEST_CODE_DOCUMENT = 0x99;
    public static final int RESULT_CODE_UPGRADE_EXIT = 0x100;
    public static final String DEVICE = "device";
    /**
     * This must be set through setDevice before a file is picked; while it is null, the picker
     * result is ignored.
     */
    private BluetoothDevice mDevice;
    private PowerManager.WakeLock mWakeLock;
    private GaiaUpgradeViewModel mViewModel;

    public void setDevice(BluetoothDevice device) {
        this.mDevice = device;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_DOCUMENT:
                if (data != null) {
                    String filePath = data.getStringExtra("file");
                    // A result without a "file" string extra stops here, and no upgrade starts.
                    if(filePath == null) {
                        return;
                    }
                    Uri oTaUri = Uri.fromFile(new File(filePath));
                    if (oTaUri != null && mDevice != null) {
                        mOtaUri = oTaUri;
                        Log.i(TAG, "onActivityResult: mOta >>> " + mOtaUri);
                        isUpgrading = true;
                        // The wake lock is created here so that createOtaDialog, reached later
                        // through onConnect, has one to acquire. subscribeUI also creates
                        // mViewModel, which the delayed connect below dereferences.
                        initWakeLock();
                        subscribeUI();
                        CommMSGController.getmInstance().sendInBoxMessage(393221);
                        // The connect waits 1 s after the inbox message; onDestroy removes it if
                        // the activity is destroyed first.
                        mHandler.postDelayed(() -> mViewModel.connectDevice(mDevice), 1_000);
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears every pending post and message: the delayed connect, the delayed startUpgrade,
        // the delayed finish and the validation loop. None of them can then run after destruction.
        mHandler.removeCallbacksAndMessages(null);
        if (mViewModel != null) {
            mViewModel.releaseGaiaClientService();
        }
    }

    @SuppressLint("InvalidWakeLockTag")
    private void initWakeLock() {
        PowerManager powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            // The lock is only created here. createOtaDialog acquires it with a 10-minute timeout,
            // and the dialog's cancel listener releases it if it is still held.
            mWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "OtaWakeLock");
        }
    }

    private void subscribeUI() {
        // mViewModel is created and observed once per activity, so picking another file does not
        // call setObserver again.
        if (mViewModel == null) {
            mViewModel = new ViewModelProvider(this).get(GaiaUpgradeViewModel.class);
            mViewModel.setObserver(this,
                    this::onProgress,
                    this::onUpgradeState,
                    this::onComplete,
                    this::onConnect,
                    this::onUpgradeError);
        }
    }

    private boolean isUpgradeCompleted = false;

    private int upgradeCounter = 0;

    protected void createOtaDialog() {
        // The dialog and its views are built once and reused until the cancel button sets
        // mOtaDialog to null; the next call then rebuilds them.
        if (mOtaDialog == null) {
            CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder<>(this);
            builder.layoutStyle(R.style.default_dialog_theme);
            builder.layoutView(R.layout.dialog_ota);
            builder.cancelAble(false);
            builder.location(Gravity.BOTTOM);
            builder.setWidthMatch(true);
            builder.addOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Stops the validation animation first. Before completion the button
                            // aborts the upgrade; after completion it disconnects, sets
                            // RESULT_CODE_UPGRADE_EXIT and finishes 250 ms later.
                            mHandler.removeMessages(MSG_UPGRADE_VALIDATING);
                            Log.i(TAG, "onClick: OtaDialog cancle button isUpgradeComplete : " + isUpgradeCompleted);
                            if (mViewModel != null && !isUpgradeCompleted){
                                mViewModel.abort();
                            }
                            if (null != mOtaDialog) {
                                mOtaDialog.cancel();
                            }
                            mOtaDialog = null;
                            if (isUpgradeCompleted) {
                                if (mViewModel != null) {
                                    mViewModel.disconnectDevice();
                                }
                                setResult(RESULT_CODE_UPGRADE_EXIT);
                                mHandler.postDelayed(() -> finish(), 250);
                            }
                        }
                    });
            builder.addOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Stops the animation and releases the wake lock only if it is still
                            // held, since a timed lock may already have expired. It then clears
                            // isUpgrading.
                            mHandler.removeMessages(MSG_UPGRADE_VALIDATING);
                            if (mWakeLock != null && mWakeLock.isHeld()) {
                                mWakeLock.release();
                            }
                            isUpgrading = false;
                        }
                    });
            View dialogView = builder.getView();
            tv_text_name = dialogView.findViewById(R.id.tv_device_name);
            sb_progress = dialogView.findViewById(R.id.sb_progress);
            // The bar only displays progress: it has no thumb, a 0 to 100 range to match
            // onProgress, and no touch input.
            sb_progress.setThumb(null);
            sb_progress.setMax(100);
            sb_progress.setClickable(false);
            sb_progress.setEnabled(false);
            tv_ota_progress = dialogView.findViewById(R.id.tv_progress);
            mOtaDialog = builder.build();
            tv_cancel = dialogView.findViewById(R.id.tv_cancel);
        }
        // Showing the dialog again resets the button label to cancel, since onComplete changes it
        // to OK. The wake lock is acquired with a 10-minute timeout only if initWakeLock obtained
        // one.
        if (!mOtaDialog.isShowing()) {
            if (mDevice != null){
                tv_text_name.setText(mDevice.getName());
            }
            tv_cancel.setText(getString(R.string.cancel));
            mOtaDialog.show();
            isUpgrading = true;
            if (mWakeLock != null) {
                mWakeLock.acquire(10 * 60 * 1000L /*10 minutes*/);
            }
        }
    }

    private void updateOtaDialogInfo(String info) {
        if (tv_ota_progress != null) {
            tv_ota_progress.setText(info);
        }
    }

    private void updateOtaDialogConfirmText(String info) {
        if (tv_cancel != null) {
            tv_cancel.setText(info);
        }
    }

    private StringBuilder mStringBuilder;

    private TextView tv_ota_progress;

    private TextView tv_cancel;
    private TextView tv_text_name;
    private SeekBar sb_progress;

    // 进度信息显示
    private void onProgress(Double progress) {

        // The builder is reused across calls and cleared each time, so the text is always the
        // upgrading label followed by the formatted percentage.
        if (mStringBuilder == null) {
            mStringBuilder = new StringBuilder();
        }
        mStringBuilder.setLength(0);
        mStringBuilder.append(getString(R.string.ota_upgrading));
        mStringBuilder.append(getStringForPercentage(progress));
        updateOtaDialogInfo(mStringBuilder.toString());
        if (sb_progress != null) {
            // Below this threshold intValue truncates, so 42.7 is drawn as 42.
            if (progress > 99) {
                progress = 100D;//防止过程中出现int转换问题，progress为99.99的情况，这里做一个保护
            }
            sb_progress.setProgress(progress.intValue());
        }
    }

    /**
     * 升级状态信息显示
     */
    private void onUpgradeState(UpgradeState state) {
        Log.i(TAG, "onUpgradeState: " + state);
        // VALIDATION starts the 500 ms dot animation and returns early. This skips the
        // removeMessages at the end, which would otherwise cancel the message just queued. Every
        // other state, listed here or not, stops the animation.
        if (state == UpgradeState.VALIDATION) {
            updateOtaDialogInfo(getString(R.string.ota_upgrading));
            mHandler.sendEmptyMessageDelayed(MSG_UPGRADE_VALIDATING, 500);
            return;
        } else if (state == UpgradeState.REBOOT) {
            updateOtaDialogInfo(getString(R.string.ota_will_reboot));
        } else if (state == UpgradeState.COMPLETE) {
            updateOtaDialogInfo(getString(R.string.ota_upgrade_success));
            // onComplete(true) marks the upgrade done and relabels the button OK, so the next tap
            // exits instead of aborting.
            onComplete(true);
        } else if (state == UpgradeState.ABORTED) {
            updateOtaDialogInfo(getString(R.string.ota_upgrade_fail));
        } else if (state == UpgradeState.UPLOAD){
            updateOtaDialogInfo(getString(R.string.ota_upload_prepare));
        }
        mHandler.removeMessages(MSG_UPGRADE_VALIDATING);
    }

    private void onComplete(Boolean succeed) {

        Log.i(TAG, "onComplete: " + succeed);
        if (succeed) {
            isUpgradeCompleted = true;
            updateOtaDialogInfo(getString(R.string.ota_upgrade_success));
            updateOtaDialogConfirmText(getString(R.string.ok));
        } else {
            // A failed result clears isUpgradeCompleted, so the button aborts rather than
            // disconnecting and finishing.
            isUpgradeCompleted = false;
            updateOtaDialogInfo(getString(R.string.ota_upgrade_fail));
        }
    }

    private void onConnect(BluetoothStatus status) {
        Log.i(TAG, "onConnect: " + status);
        if (BluetoothStatus.ALREADY_CONNECTED == status) {
            createOtaDialog();
            Log.i(TAG, "onConnect: start upgrade !!!");
            // startUpgrade runs 100 ms after the dialog appears. CONNECTION_LOST only clears
            // isUpgrading and leaves the dialog showing.
            mHandler.postDelayed(() -> mViewModel.startUpgrade(mOtaUri, 3), 100);
        } else if (BluetoothStatus.CONNECTION_LOST == status) {
            isUpgrading = false;
        }
    }

    private void onUpgradeError(Boolean error) {
        if (error) {
            // Only a true error changes anything; false is ignored.
            isUpgradeCompleted = false;
            updateOtaDialogInfo(getString(R.string.ota_upgrade_fail));
        }
    }

    public static String getStringForPercentage(double percentage) {
        // Applies the same above-99 rounding as onProgress, then passes an int when the value is
        // exactly 100 and a float otherwise.
        if (percentage > 99) percentage = 100D;
        if (percentage == 100) {
            return String.format("", (int) percentage, "%");
        } else {
            return String.format("", (float) percentage, "%");
        }
    }

    /**
     * Animates the validation text. A counter of 0, 1 and 2 gives one, two and three dots, then
     * wraps to 0. The message reposts every 500 ms until onUpgradeState, the cancel button, the
     * dialog's cancel listener or onDestroy removes it.
     */
    private final Handler.Callback mCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_UPGRADE_VALIDATING) {
                StringBuilder builder = new StringBuilder(getString(R.string.ota_upgrading_new));
                for (int i = 0; i < upgradeCounter + 1; i++) {
                    builder.append(".");
                }
                builder.append(getString(R.string.utws5_ota_estimated));
                updateOtaDialogInfo(builder.toString());
                upgradeCounter++;
                if (upgradeCounter == 3) {
                    upgradeCounter = 0;
                }
                mHandler.sendEmptyMessageDelayed(MSG_UPGRADE_VALIDATING, 500);
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    };

    /**
     * This is declared after mCallback, so that field is already set when this constructor runs;
     * with the order swapped, the Handler would get a null callback. The Handler binds to the
     * looper of the thread that constructs the activity.
     */
    private final Handler mHandler = new Handler(mCallback);
}
