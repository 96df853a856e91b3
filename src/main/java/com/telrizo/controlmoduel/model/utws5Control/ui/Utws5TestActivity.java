/*
 * An Android screen that runs a firmware upgrade for the Bluetooth device passed in its launching
 * intent. Pressing the upgrade button registers two subscribers and sends a connection request for
 * the device's address. A file picked through the system content chooser opens a progress dialog
 * and sends a request built from the picked URI. Results go through handleResult, which first
 * filters on the result status and then, by the reported state, updates the progress text and bar,
 * answers a confirmation with a further request, or shows a state text. Static helpers let other
 * code read and change an activity's fields and call its methods.
 */
package com.telrizo.controlmoduel.model.utws5Control.ui;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.control.module.core.command.CommandManager;
import app.control.module.core.result.RequestResult;
import app.control.module.model.utws5.listener.CancelClickListener;
import app.control.module.model.utws5.listener.ConnectionRequestListener;
import app.control.module.model.utws5.listener.DialogDismissListener;
import app.control.module.model.utws5.listener.ResultSubscriber;
import app.control.module.model.utws5.listener.UpgradeRequestListener;
import app.control.module.model.utws5.listener.UpgradeSubscriber;
import com.telrizo.controlmoduel.views.CommonDialog;
import b.f.a.a.a.d.b.b.f;
import b.f.a.a.a.d.b.b.v;
import b.f.a.a.a.e.b.b_2;
import b.f.a.a.a.e.b.g;
import b.f.a.a.a.e.b.h;
import b.f.a.a.a.g.a.d;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.bluetooth.upgrade.ResultStatus;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeConfirmation;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeErrorStatus;
import com.qualcomm.qti.libraries.upgrade.data.ConfirmationOptions;

import java.text.DecimalFormat;

public class Utws5TestActivity extends AppCompatActivity {
    /**
     * Shared by every instance because it is static; handleResult changes its fraction-digit
     * setting before each format, so the setting from the previous call never carries over.
     */
    public static final DecimalFormat decimalFormat = new DecimalFormat();
    /**
     * Null when the intent has no "device" extra; the upgrade button and the dialog title both
     * check for this.
     */
    public BluetoothDevice device;
    /**
     * Stays null if the PowerManager service is unavailable, and every later use checks for that.
     */
    public PowerManager.WakeLock wakeLock;
    /**
     * Created on the first progress update, then cleared and reused for each later update.
     */
    public StringBuilder statusBuilder;
    public TextView progressTextView;
    public Uri firmwareUri;
    public SeekBar progressBar;
    public CommonDialog dialog;
    public TextView deviceNameView, dialogDeviceNameView, cancelText;

    @SuppressLint("InvalidWakeLockTag")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_utws5_test);
        // The device name view falls back to "UNKNOWN" when this extra is missing.
        device = getIntent().getParcelableExtra("device");
        deviceNameView = findViewById(R.id.tv_device_name);
        deviceNameView.setText(device != null ? device.getName() : "UNKNOWN");
        TextView receive = findViewById(R.id.tv_receive);
        TextView progress = findViewById(R.id.tv_progress);
        EditText enter = findViewById(R.id.et_enter);
        // The text entry and the send button are hidden, and the send click handler is empty.
        enter.setVisibility(View.GONE);

        Button send = findViewById(R.id.btn_send);
        send.setVisibility(View.GONE);
        send.setOnClickListener(view -> {
        });
        Button upgrade = findViewById(R.id.btn_upgrade);
        upgrade.setOnClickListener(view -> {
            // Without a device there is no address to connect to, so the click does nothing.
            if (device == null) return;
            b.f.a.a.a.a_2.a(this);
            b.f.a.a.a.d.b_2 publications = b.f.a.a.a.a_2.a();
            // Both subscribers are registered before the connection request on the next lines is
            // sent.
            publications.a.a(resultListener);
            publications.a.a(upgradeListener);
            b.f.a.a.a.a_2.c().a.a(getApplicationContext(), new g(device.getAddress(), new ConnectionRequestListener(this)));
        });
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // The lock is only created here; showUpgradeDialog acquires it with a timeout.
        if (powerManager != null) wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "OtaWakeLock");
        CommandManager.getInstance().post(393219);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * As a field initializer this runs when the object is built, before onCreate, so the
     * subscriber already exists when the upgrade button registers it.
     */
    public final f resultListener = new ResultSubscriber(this);
    public final void chooseFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        // The request code 153 must match the check in onActivityResult, or the picked file is
        // ignored.
        startActivityForResult(intent, 153);
    }

    public final v upgradeListener = new UpgradeSubscriber(this);

    public void showUpgradeDialog() {
        // The dialog and its views are built once; later calls reuse them and only refresh the
        // title and cancel text.
        if (dialog == null) {
            CommonDialog.Builder<Utws5TestActivity> dialogBuilder = new CommonDialog.Builder<>(Utws5TestActivity.this);
            dialogBuilder.setTheme(R.style.default_dialog_theme);
            dialogBuilder.setLayout(R.layout.dialog_ota);
            dialogBuilder.cancelable = false;
            dialogBuilder.setGravity(Gravity.BOTTOM);
            dialogBuilder.matchWidth = true;
            dialogBuilder.setOnClickListener(R.id.tv_cancel, new CancelClickListener(this));
            dialogBuilder.dismissListener = new DialogDismissListener(this);
            // Views are looked up in the builder's view, so progressBar and progressTextView point
            // into the dialog layout and not the activity layout.
            View dialogView = dialogBuilder.view;
            dialogDeviceNameView = dialogView.findViewById(R.id.tv_device_name);
            progressBar = dialogView.findViewById(R.id.sb_progress);
            // The bar is a read-only indicator from 0 to 100 that the user cannot drag.
            progressBar.setMax(100);
            progressBar.setClickable(false);
            progressBar.setEnabled(false);
            progressTextView = dialogView.findViewById(R.id.tv_progress);
            dialog = dialogBuilder.build();
            cancelText = dialogView.findViewById(R.id.tv_cancel);
        }
        // This guard stops a second show and a second wake lock acquire while the dialog is
        // already open.
        if (!dialog.isShowing()) {
            if (device != null) dialogDeviceNameView.setText(device.getName());
            cancelText.setText(getString(R.string.cancel));
            dialog.show();
            // The timeout of 10 * 60 * 1000 = 600000 ms releases the lock after ten minutes if
            // nothing releases it sooner.
            if (wakeLock != null) wakeLock.acquire(10 * 60 * 1000L);
        }
    }

    public final void handleResult(final RequestResult<d, b.f.a.a.a.g.a.c_2> result) {
        if (result == null) return;
        ResultStatus resultStatus = result.status;
        d info = result.data;
        b.f.a.a.a.g.a.c_2 error = result.error;
        // result status and upgrade state are matched by their position in the enums
        switch (resultStatus.ordinal()) {
            // Status 0 logs and goes on to the state switch, status 1 logs and stops, status 2
            // goes on silently, and any other status stops.
            case 0:
                if (info != null) Log.i("UTWS5", "onResult: finish !!!!!!!!!!");
                break;
            case 1:
                if (error != null) Log.e("UTWS5", "onResult: error !!!!!!!!!!!!!");
                return;
            case 2:
                break;
            default:
                return;
        }
        if (info == null) return;
        switch (info.c.ordinal()) {
            case 0:
            case 1:
                Log.i("UTWS5", "updateData: info.getState : " + (info.a));
                Double progress = info.b_4;
                if (statusBuilder == null) statusBuilder = new StringBuilder();
                statusBuilder.setLength(0);
                statusBuilder.append(getString(R.string.ota_upgrading));
                // Values of 1 or less get two decimals and larger ones get one, so 0.456 shows as
                // "0.46 %" and 45.678 as "45.7 %".
                if (progress <= 1) {
                    decimalFormat.setMaximumFractionDigits(2);
                } else {
                    decimalFormat.setMaximumFractionDigits(1);
                }
                statusBuilder.append(decimalFormat.format(progress) + " %");
                String progressStr = statusBuilder.toString();
                if (progressTextView != null) {
                    progressTextView.setText(progressStr);
                }
                if (progressBar != null) {
                    // Anything above 99 shows as a full bar, so 99.4 becomes 100, while 45.678
                    // truncates to 45 through intValue.
                    progress = progress > 99 ? 100 : progress;
                    progressBar.setProgress(progress.intValue());
                }
                break;
            case 2:
                UpgradeConfirmation confirmation = info.d;
                // When info.e has exactly three entries the reply uses INTERACTIVE_COMMIT; any
                // other length uses CONFIRM.
                ConfirmationOptions options = (info.e.length == 3) ? ConfirmationOptions.INTERACTIVE_COMMIT : ConfirmationOptions.CONFIRM;
                // Failures of this reply are reported as UPGRADE_PROCESS_ERROR, unlike the first
                // file request, which uses GAIA_INITIALISATION_ERROR.
                b_2 request = new b_2(confirmation, options, new UpgradeRequestListener(this, UpgradeErrorStatus.UPGRADE_PROCESS_ERROR));
                b.f.a.a.a.a_2.c().a.a(getApplicationContext(), request);
                break;
            case 3:
                // The state text replaces the progress text in the dialog.
                String stateText = info.f.toString();
                if (progressTextView != null) {
                    progressTextView.setText(stateText);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request 153 that carry a non-null URI start an upgrade; cancelling the
        // chooser or a missing URI does nothing.
        if (requestCode == 153 && data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                firmwareUri = uri;
                Log.i("UTWS5", "after initGaia !!");
                b.f.a.a.a.g.a.b_2 firmwareFile = b.f.a.a.a.g.a.b_2.a(firmwareUri, 3, false);
                // The dialog is shown before the request is sent, so its progress views already
                // exist when updates arrive.
                showUpgradeDialog();
                b.f.a.a.a.a_2.c().a.a(getApplicationContext(), new h(firmwareFile, new UpgradeRequestListener(Utws5TestActivity.this, UpgradeErrorStatus.GAIA_INITIALISATION_ERROR)));
            }
        }
    }

    /**
     * These static helpers read and write the given activity's fields or call its methods
     * directly, with no checks of their own.
     */
    public static PowerManager.WakeLock getWakeLock(Utws5TestActivity activity) {
        return activity.wakeLock;
    }

    public static BluetoothDevice getDevice(Utws5TestActivity activity) {
        return activity.device;
    }

    public static void openFileChooser(Utws5TestActivity activity) {
        activity.chooseFile();
    }

    public static CommonDialog getDialog(Utws5TestActivity activity) {
        return activity.dialog;
    }

    public static CommonDialog setDialog(Utws5TestActivity activity, CommonDialog dialog) {
        activity.dialog = dialog;
        return dialog;
    }

    /**
     * The raw RequestResult is passed straight to handleResult, where it is used as
     * RequestResult<d, c_2> without any type check.
     */
    public static void dispatchResult(Utws5TestActivity activity, RequestResult result) {
        activity.handleResult(result);
    }

}
