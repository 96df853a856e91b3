/*
 * Checks over BLE whether exactly one earbud is connected before an upgrade. startDetect registers
 * a value listener, shows a loading dialog, writes a power query and arms a 3-second timeout. A
 * reply of command type 3 carries left and right power as two hex bytes. When exactly one of them
 * is 0xFF, the timeout is cancelled and onSuccess runs; otherwise a notice dialog is shown. The
 * timeout path removes the listener and shows the same notice, and pressing its confirm button
 * closes the notice, cancels the timeout and drops the callback.
 */
package com.telrizo.controlmoduel.ota;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.model.utwsControl.BleController;
import com.telrizo.controlmoduel.model.utwsControl.BleValueChangedListener;
import com.telrizo.controlmoduel.model.utwsControl.HexUtils;
import com.telrizo.controlmoduel.model.utwsControl.bean.BleCommandValue;
import com.telrizo.controlmoduel.model.utwsControl.command.UtwsCommand;
import com.telrizo.controlmoduel.views.CommonDialog;

public class OtaCheckAloneUtil {
    private final static String TAG = "OtaCheckAloneUtil";
    private Context mContext;
    private CommonDialog mLoadingDialog;
    private CommonDialog mConfirmCloseDialog;
    private OnOtaCheckAloneCallback mCallback;
    private boolean isChecking = false;
    private Handler mHandler = new Handler();

    public OtaCheckAloneUtil(Context context) {
        mContext = context;
    }

    /**
     * The confirm button acts only while isChecking is false, and it sets the flag to true before
     * closing the notice.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_notification_confirm && !isChecking) {
                isChecking = true;
                closeConfirmDialog();
            }
        }
    };

    /**
     * The listener is registered before the query is written, so the reply cannot arrive unheard.
     */
    public void startDetect(OnOtaCheckAloneCallback callback) {
        BleController.getInstance().addBleValueChangedListener(mValueChangeListener);
        mCallback = callback;
        showLoadingDialog(mContext);
        checkPowerAlone();
    }

    private BleValueChangedListener mValueChangeListener = new BleValueChangedListener() {
        @Override
        public void onValueChanged(byte[] value) {
            // Every BLE value is parsed, but only command type 3 ends the check; other types are
            // ignored and leave the timeout running.
            BleCommandValue bleCommandValue = new BleCommandValue(HexUtils.bytesToHexString(value));
            if (bleCommandValue.getCommandType() == 3) {
                // The first two hex characters are the left power and the next two are the right;
                // for a command value "FF50", leftPower is 255 and rightPower is 80, so the check
                // passes.
                int leftPower = Integer.valueOf(bleCommandValue.getCommandValue().substring(0, 2), 16);
                int rightPower = Integer.valueOf(bleCommandValue.getCommandValue().substring(2, 4), 16);
                Log.i(TAG, "CheckPowerAlone >>> onValueChanged: leftPower" + leftPower);
                Log.i(TAG, "CheckPowerAlone >>> onValueChanged: rightPower" + rightPower);
                isChecking = false;
                // The listener removes itself on the first type 3 reply, so later replies are not
                // handled.
                BleController.getInstance().removeBleValueChangedListener(mValueChangeListener);
                // exactly one earbud reports 0xFF, i.e. only one side is connected
                if ((leftPower == 0xFF && rightPower != 0xFF) || (rightPower == 0xFF && leftPower != 0xFF)) {
                    Log.i(TAG, "CheckPowerAlone correct!");
                    if (mHandler != null) {
                        mHandler.removeCallbacks(mOvertimeRunnable);
                    }
                    if (mCallback != null) {
                        // onSuccess must run before closeLoadingDialog below, because that method
                        // clears mCallback.
                        mCallback.onSuccess();
                    }
                } else {
                    // When both sides are 0xFF, or neither is, the notice is shown and the timeout
                    // stays armed.
                    showConfirmDialog(mContext);
                }
                closeLoadingDialog();
            }
        }
    };
    /**
     * Fires 3 seconds after the query when no type 3 reply has cancelled it.
     */
    private Runnable mOvertimeRunnable = new Runnable() {
        @Override
        public void run() {
            isChecking = false;
            BleController.getInstance().removeBleValueChangedListener(mValueChangeListener);
            closeLoadingDialog();
            showConfirmDialog(mContext);
        }
    };

    private void showConfirmDialog(Context context) {
        if (context == null) {
            return;
        }
        // The dialog is built once and reused until closeConfirmDialog nulls it, after which the
        // next show builds a new one.
        if (mConfirmCloseDialog == null) {
            CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder(context);
            builder.layoutStyle(R.style.default_dialog_theme);
            builder.layoutView(R.layout.common_notification_dialog);
            builder.cancelAble(true);
            builder.addOnClickListener(R.id.btn_notification_confirm, mOnClickListener);
            builder.location(Gravity.CENTER);
            mConfirmCloseDialog = builder.build();
            TextView title = (TextView) mConfirmCloseDialog.getView(R.id.tv_notification);
            title.setText(context.getString(R.string.ota_check_alone_notify));
        }
        mConfirmCloseDialog.show();
    }

    private void closeConfirmDialog() {
        if (mConfirmCloseDialog != null) {
            mConfirmCloseDialog.cancel();
            mConfirmCloseDialog = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacks(mOvertimeRunnable);
        }
        mCallback = null;
    }

    private void showLoadingDialog(Context context) {
        // Built on first use; closeLoadingDialog cancels it and nulls it, so each detection builds
        // a fresh one.
        if (mLoadingDialog == null) {
            CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder(context);
            builder.cancelAble(false);
            builder.layoutView(R.layout.common_dialog_layout_1);
            builder.loadAnimation(R.anim.load_animation);
            mLoadingDialog = builder.build();
        }
        mLoadingDialog.show();
        mLoadingDialog.startAnimation(R.id.iv_loading);
    }

    /**
     * Besides closing the dialog, this clears mCallback, so no success is reported after the
     * loading dialog has closed.
     */
    private void closeLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.cancel();
            mLoadingDialog = null;
        }
        mCallback = null;
    }

    private void checkPowerAlone() {
        // The empty-array default means write still receives a non-null array if building the
        // command throws.
        byte[] buildCommand = new byte[0];
        try {
            // Builds the power query with an empty payload.
            buildCommand = UtwsCommand.buildCommand(0xA0, 0x03, new byte[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        BleController.getInstance().write(buildCommand);
        if (mHandler != null) {
            // Removing any pending timeout first means repeated calls leave only one timeout
            // armed.
            mHandler.removeCallbacks(mOvertimeRunnable);
            mHandler.postDelayed(mOvertimeRunnable, 3000);
        }
    }

    /**
     * Reports only success; a failed check is shown through the notice dialog instead.
     */
    public interface OnOtaCheckAloneCallback {
        void onSuccess();
    }
}
