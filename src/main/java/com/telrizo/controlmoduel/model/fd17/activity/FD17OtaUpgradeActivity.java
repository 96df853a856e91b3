/*
 * Base activity that talks to an attached device over USB HID and shows firmware download and
 * upgrade progress. bindListeners registers the attached USB device as the current HID device and
 * then calls the onPrepare and onRefresh hooks that FD17Activity overrides. onCreate reads the
 * device type and sets up the OTA helper and view model. The dialog and progress helpers drive an
 * upgrade confirmation built once per version and a download dialog, writing progress text into
 * tvDes and seekBar through one shared StringBuilder. readFile loads a firmware file into memory.
 */
package com.telrizo.controlmoduel.model.fd17.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import action.ConfirmClickListener;

import callback.MessageCallback;

import click.CancelClickListener;

import usb.UsbHelper;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.base.BaseUsbControlActivity;
import com.telrizo.controlmoduel.usb.UsbDeviceManager;
import com.telrizo.controlmoduel.usb.bean.FiiOUsbDevice;

import helper.OtaHelper;

import com.telrizo.controlmoduel.views.CommonDialog;
import com.telrizo.controlmoduel.views.CommonDialog.DialogBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import androidx.lifecycle.ViewModelProvider;

import manual.DeviceManualModel;

import ota.OtaViewModel;

import task.UpgradeTask;

public class FD17OtaUpgradeActivity extends BaseUsbControlActivity {
    public OtaHelper helper;
    public UsbHelper usbHelper;
    public OtaViewModel otaModel;
    public CommonDialog downloadDialog;
    public CommonDialog upgradeDialog;
    // The version the upgrade dialog was built for.
    private String upgradeVersion;
    public TextView tvTitle;
    public TextView tvDes;
    public SeekBar seekBar;
    public int deviceType;
    public DeviceManualModel deviceManualModel;
    public String firmwarePath;

    /**
     * Scratch buffer shared by both progress methods; each resets it with setLength(0) before
     * appending, so text never carries over between updates.
     */
    public final StringBuilder sb = new StringBuilder();
    public final Handler handler = new Handler(new MessageCallback(this, 8));
    public PowerManager.WakeLock wakeLock;

    public FD17OtaUpgradeActivity() {
        new UpgradeTask(this, 4);
    }

    /** The visible tab re-reads the device. */
    public void onRefresh() {
    }

    /** The device is ready: permission granted and set as the current HID device. */
    public void onPrepare() {
    }

    @Override
    public void getLayoutId() {
    }

    @Override
    public void bindListeners() {
        // Interface 0 of the attached device is used; the HID device is registered before
        // onPrepare and onRefresh, so both hooks find it already in place.
        UsbDeviceManager.getInstance().setUsbHidDevice(new FiiOUsbDevice(usbManager, usbDevice, usbDevice.getInterface(0)));
        onPrepare();
        onRefresh();
    }

    public static final int INITIAL_STATE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to 122, the id FD17Activity also holds, when the intent has no deviceType
        // extra.
        deviceType = getIntent().getIntExtra("deviceType", 122);
        helper = new OtaHelper();
        otaModel = new ViewModelProvider(this).get(OtaViewModel.class);
    }

    /**
     * Builds the dialog once per version and reuses it, so confirm always fetches the version
     * shown; later calls with the same version only refresh the texts. It cannot be closed by
     * back or by an outside touch.
     */
    public static void showUpgradeDialog(FD17OtaUpgradeActivity activity, int state, String version, String des) {
        if (activity.upgradeDialog == null || !TextUtils.equals(activity.upgradeVersion, version)) {
            // A dialog built for another version is dismissed before its replacement is built, so
            // two upgrade dialogs never stack.
            if (activity.upgradeDialog != null) activity.upgradeDialog.dismiss();
            DialogBuilder builder = new DialogBuilder(activity);
            builder.setTheme(R.style.default_dialog_theme);
            builder.setLayout(R.layout.dialog_ota_confirm);
            builder.cancelable = false;
            builder.canceledOnTouchOutside = false;
            builder.addClickListener(R.id.btn_cancel, new CancelClickListener(activity, 7));
            builder.addClickListener(R.id.btn_confirm, new ConfirmClickListener(activity, 7, version));
            builder.gravity = Gravity.CENTER;
            activity.upgradeDialog = builder.build();
            activity.upgradeVersion = version;
        }
        TextView des2 = activity.upgradeDialog.contentView.findViewById(R.id.tv_description);
        TextView title = activity.upgradeDialog.contentView.findViewById(R.id.tv_title);
        // State 2 shows the update title with the description, where each '@' becomes a line
        // break, e.g. "Fix A@Fix B" prints on two lines; des must be non-null in this case. Other
        // states show the new-firmware title and hide the description.
        if (state == 2) {
            title.setText(activity.getString(R.string.update_software) + " v" + version);
            des2.setVisibility(View.VISIBLE);
            des2.setText(des.replaceAll("@", "\n"));
        } else {
            title.setText(activity.getString(R.string.ota_detect_new_firmware) + " v" + version);
            des2.setVisibility(View.GONE);
        }
        activity.upgradeDialog.show();
    }

    public final void setUpgradeText(String str) {
        if (tvDes != null) tvDes.setText(str);
    }

    /**
     * 更新升级进度
     */
    public final void updateUpgradeProgress(Float progress) {
        float progress2;
        // Progress is unboxed here, so it must be non-null; 0 shows only the preparing text.
        if (progress == 0) {
            setUpgradeText(getString(R.string.ota_upload_prepare));
        } else {
            StringBuilder sb = this.sb;
            sb.setLength(0);
            sb.append(getString(R.string.ota_upgrading));
            // Values above 99 snap to 100 and print as a whole number, e.g. 99.6 gives "100 %";
            // others keep one decimal, e.g. 42.5 gives "42.5 %". String.format uses the default
            // locale, so the decimal separator may be a comma.
            if (progress > 99) {
                progress2 = 100;
            } else {
                progress2 = progress;
            }
            String str;
            if (progress2 == 100) {
                str = String.format("%d %s", Integer.valueOf((int) progress2), "%");
            } else {
                str = String.format("%.1f %s", Float.valueOf(progress2), "%");
            }
            this.sb.append(str);
            setUpgradeText(this.sb.toString());
        }
        if (this.seekBar != null) {
            // The bar repeats the clamp and then truncates, e.g. 42.7 sets 42.
            Float f10 = Float.valueOf(progress.floatValue() > 99.0f ? 100.0f : progress.floatValue());
            this.seekBar.setProgress(f10.intValue());
        }
    }

    /**
     * Takes a fraction from 0 to 1, unlike updateUpgradeProgress, which takes a percent: 0.5 shows
     * "50.0 %" and sets the bar to 50. Nothing happens while no download dialog exists.
     */
    public static void updateDownloadProgress(FD17OtaUpgradeActivity activity, float progress) {
        CommonDialog dialog = activity.downloadDialog;
        if (dialog != null) {
            StringBuilder sb = activity.sb;
            sb.setLength(0);
            sb.append(activity.getString(R.string.ota_downloading));
            sb.append(String.format("%.1f %%", Float.valueOf(progress * 100.0f)));
            TextView textView = activity.tvDes;
            if (textView != null) textView.setText(sb.toString());
            SeekBar seekBar = activity.seekBar;
            if (seekBar != null) {
                float f10 = 100.0f * progress;
                seekBar.setProgress((int) f10);
            }
        }
    }

    /**
     * Reads the whole file into memory in 1024-byte chunks; an empty file gives an empty array,
     * read errors propagate as IOException, and both streams close either way.
     */
    public static byte[] readFile(FD17OtaUpgradeActivity activity, File file) throws IOException {
        try (FileInputStream fileInputStream = new FileInputStream(file);
             ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = fileInputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, bytesRead);
            }
            return byteArrayOutputStream.toByteArray();
        }
    }
}
