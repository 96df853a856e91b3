/*
 * Abstract base activity for a firmware upgrade screen. onCreate reads the device type from the
 * launching intent and creates the firmware helper and the view model, and bindListeners registers
 * the USB device before calling the subclass hooks onConnectionStateChanged and refreshFragment.
 * Static and instance helpers write download and upgrade progress into the shared tvProgress and
 * sbProgress views, skipping whichever view is null. Other helpers show a version confirm dialog
 * and read a firmware file fully into memory.
 */
package com.telrizo.controlmoduel.model.fp3.activity;

import androidx.lifecycle.ViewModelProvider;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import handlers.ActivityHandlerCallback;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.base.BaseUsbControlActivity;

import firmware.FirmwareHelper;
import com.telrizo.controlmoduel.usb.UsbDeviceManager;
import com.telrizo.controlmoduel.usb.bean.FiiOUsbDevice;

import com.telrizo.controlmoduel.views.CommonDialog;
import com.telrizo.controlmoduel.views.CommonDialog.CommonDialogBuilder;

import clicks.ActivityClickListener;

import actions.VersionClickListener;

import firmware.FirmwareUpgrader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import callbacks.ActivityCallback;

import ota.OtaViewModel;

import upgrade.UpgradeController;

public abstract class FP3OtaUpgradeActivity extends BaseUsbControlActivity {
    public OtaViewModel otaViewModel;
    public FirmwareHelper otaManager;
    public FirmwareUpgrader firmwareUpgrader;
    public UpgradeController upgradeController;
    /**
     * Taken from the intent extra "deviceType" in onCreate, and 111 when the extra is missing.
     */
    public int deviceType;
    public String version;
    public TextView tvProgress;
    public TextView tvTitle;
    public SeekBar sbProgress;
    public CommonDialog confirmDialog;
    public CommonDialog loadingDialog;
    public PowerManager.WakeLock wakeLock;
    public final Handler handler = new Handler(new ActivityHandlerCallback(this,11));
    public static final int DEFAULT_FLAG = 0;
    /**
     * Scratch buffer shared by both progress methods. Each of them clears it with setLength(0)
     * before appending, so no text is left over from the previous update.
     */
    public final StringBuilder progressBuilder = new StringBuilder();

    public FP3OtaUpgradeActivity() {
        new ActivityCallback(this, 15);
    }

    public final void setProgressText(String str) {
        TextView textView = tvProgress;
        if (textView != null) {
            textView.setText(str);
        }
    }

    /**
     * The value is a percentage from 0 to 100. Exactly 0 shows the prepare text. Above 99 it is
     * shown as 100 with no decimals, so 99.5 gives "100 %". Otherwise it is shown with one
     * decimal, so 12.5 gives "12.5 %", and 99.0 stays "99.0 %".
     */
    public final void updateUpgradeProgress(Float f) {
        if (f.floatValue() == 0.0f) {
            setProgressText(getString(R.string.ota_upload_prepare));
        } else {
            StringBuilder sb = this.progressBuilder;
            sb.setLength(0);
            sb.append(getString(R.string.ota_upgrading));
            double floatValue = f.floatValue();
            if (floatValue > 99.0d) {
                floatValue = 100.0d;
            }
            sb.append(floatValue == 100.0d ? String.format("%d %s", Integer.valueOf((int) floatValue), "%") : String.format("%.1f %s", Float.valueOf((float) floatValue), "%"));
            String sb2 = sb.toString();
            setProgressText(sb2);
        }
        SeekBar seekBar = sbProgress;
        if (seekBar != null) {
            Float obj = f;
            if (obj.floatValue() > 99.0f) {
                obj = (float) 100.0;
            }
            // The seek bar gets the same clamp, then intValue truncates, so 42.9 gives 42.
            seekBar.setProgress(obj.intValue());
        }
    }

    /**
     * Reads the whole file in 1024-byte chunks until read returns -1. Try-with-resources closes
     * both streams even when an IOException is thrown, and the exception reaches the caller.
     */
    public static byte[] readFileBytes(FP3OtaUpgradeActivity activity, File file) throws IOException {
        // Throws NullPointerException on a null activity before the file is opened.
        activity.getClass();
        byte[] bytes;
        try (FileInputStream fileInputStream = new FileInputStream(file);
             ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[1024];
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            bytes = byteArrayOutputStream.toByteArray();
        }
        return bytes;
    }

    public static void showConfirmDialog(FP3OtaUpgradeActivity activity, int i, String str, String str2) {
        // The dialog is built only on the first call. The confirm listener is created with the
        // version passed on that call, and later calls reuse the dialog and only update its texts.
        if (activity.confirmDialog == null) {
            CommonDialogBuilder builder = new CommonDialogBuilder(activity);
            builder.setStyle(R.style.default_dialog_theme);
            builder.setLayout(R.layout.dialog_ota_confirm);
            builder.cancelable = true;
            builder.addClickListener(R.id.btn_cancel, new ActivityClickListener(activity,15));
            builder.addClickListener(R.id.btn_confirm, new VersionClickListener(activity,12,str));
            builder.gravity = Gravity.CENTER;
            activity.confirmDialog = builder.build();
        }
        TextView textView = (TextView) activity.confirmDialog.contentView.findViewById(R.id.tv_description);
        TextView textView2 = (TextView) activity.confirmDialog.contentView.findViewById(R.id.tv_title);
        // Type 2 shows the update-software title plus a description in which each '@' becomes a
        // line break, so "Fix A@Fix B" shows on two lines. Any other type shows the new-firmware
        // title and hides the description.
        if (i != 2) {
            textView2.setText(activity.getString(R.string.ota_detect_new_firmware) + " v" + str);
            textView.setVisibility(View.GONE);
        } else {
            textView2.setText(activity.getString(R.string.update_software) + " v" + str);
            textView.setVisibility(View.VISIBLE);
            textView.setText(str2.replaceAll("@", "\n"));
        }
        activity.confirmDialog.show();
    }

    /**
     * f is a fraction from 0 to 1, so 0.4567 shows "45.7 %" and sets the seek bar to 45. Nothing
     * is updated while loadingDialog is null.
     */
    public static void updateDownloadProgress(FP3OtaUpgradeActivity activity, float f) {
        CommonDialog loadingDialog = activity.loadingDialog;
        if (loadingDialog != null) {
            StringBuilder sb = activity.progressBuilder;
            sb.setLength(0);
            sb.append(activity.getString(R.string.ota_downloading));
            sb.append(String.format("%.1f %%", f * 100.0f));
            TextView textView = activity.tvProgress;
            if (textView != null) {
                textView.setText(sb.toString());
            }
            SeekBar seekBar = activity.sbProgress;
            if (seekBar != null) {
                seekBar.setProgress((int) (f * 100.0f));
            }
        }
    }

    public abstract void onConnectionStateChanged();

    public abstract void refreshFragment();

    @Override
    public void getLayoutId() {
    }

    /** USB permission granted: the device becomes the current HID device, the tab refreshes. */
    @Override
    public void bindListeners() {
        // Wraps interface 0 of the inherited usbDevice together with usbManager and makes it the
        // manager's current HID device, before the hooks below run.
        UsbDeviceManager.getInstance().setUsbHidDevice(new FiiOUsbDevice(usbManager, usbDevice, usbDevice.getInterface(0)));
        onConnectionStateChanged();
        refreshFragment();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.deviceType = getIntent().getIntExtra("deviceType", 111);
        this.otaManager = new FirmwareHelper();
        this.otaViewModel = new ViewModelProvider(this).get(OtaViewModel.class);
    }
}
