/*
 * Adds a firmware-update check and its dialogs to the screens that extend it. checkFirmwareUpdate
 * requests firmware data for otaType in the background and keeps a result only when it is newer
 * than the given version. On the main thread it hands that result to showUpgradeDialog, and it
 * stores the subscription so onDestroy can dispose it. updateDownloadProgress writes a download
 * percentage into progressText and progressBar while downloadDialog exists.
 */
package com.telrizo.controlmoduel.model.bt11usb.v_109.activity;

import com.telrizo.controlmoduel.R;

import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telrizo.controlmoduel.base.BaseUsbControlActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import firmwaremodel.FirmwareInfo;
import utils.DeviceUtils;
import r2.DialogConfirmListener;
import s2.ClickRunnable;
import com.telrizo.controlmoduel.views.CommonDialog;
import firmware.FirmwareHelper;
import io.reactivex.schedulers.Schedulers;

public abstract class Bt11UsbOtaUpgradeActivity extends BaseUsbControlActivity {
    public FirmwareHelper upgradeManager;
    public CommonDialog downloadDialog;
    public CommonDialog confirmDialog;
    // The version the confirm dialog was built for.
    private String confirmVersion;
    public TextView titleText;
    public TextView progressText;
    public SeekBar progressBar;
    /**
     * Passed unchanged to requestFirmware, isNewVersion and parseFirmwareInfo.
     */
    public int otaType = 30;
    public PowerManager.WakeLock wakeLock;
    /**
     * Reused for every progress update and cleared first each time.
     */
    public final StringBuilder progressBuilder = new StringBuilder();
    /**
     * Holds the subscription of the latest checkFirmwareUpdate call so that onDestroy can dispose
     * it.
     */
    private Disposable firmwareDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntent();
        // Created here, so checkFirmwareUpdate can only run after onCreate.
        upgradeManager = new FirmwareHelper();
    }

    @Override
    public void onDestroy() {
        // Disposing stops a pending result from opening a dialog on a destroyed activity.
        if (firmwareDisposable != null) {
            firmwareDisposable.dispose();
            firmwareDisposable = null;
        }
        super.onDestroy();
    }

    public final void checkFirmwareUpdate(String currentVersion) {
        // requestFirmware and the mapping run on an IO thread, and the observer runs on the main
        // thread because onNext builds and shows a dialog.
        upgradeManager.requestFirmware(otaType)
                .map(firmwareJson -> {
                    String json = firmwareJson;
                    if (FirmwareHelper.isNewVersion(currentVersion, otaType, json)) {
                        return FirmwareHelper.parseFirmwareInfo(otaType, json, DeviceUtils.isEnabled());
                    }
                    // For a version that is not newer, the mapper returns null. RxJava 2 does not
                    // allow null values, so that case reaches onError instead of onNext and no
                    // dialog appears.
                    return null;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        firmwareDisposable = d;
                    }

                    @Override
                    public void onNext(Object value) {
                        FirmwareInfo info = (FirmwareInfo) value;
                        // An empty description selects type 1, a dialog without description text;
                        // otherwise type 2 shows the description.
                        if (info.description.isEmpty()) {
                            showUpgradeDialog(Bt11UsbOtaUpgradeActivity.this, 1, info.version, "");
                        } else {
                            showUpgradeDialog(Bt11UsbOtaUpgradeActivity.this, 2, info.version, info.description);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The dialog is built once per newVersion and then reused, so its confirm handler always
     * upgrades to the version shown; later calls with the same version change only the texts.
     */
    public static void showUpgradeDialog(Bt11UsbOtaUpgradeActivity activity, int type, String newVersion, String description) {
        // A missing dialog or a different version forces a rebuild. The old dialog is dismissed
        // first so that two are not on screen together.
        if (activity.confirmDialog == null || !TextUtils.equals(activity.confirmVersion, newVersion)) {
            if (activity.confirmDialog != null) activity.confirmDialog.dismiss();
            CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder<>(activity);
            builder.setStyle(R.style.default_dialog_theme);
            builder.setLayout(R.layout.dialog_ota_confirm);
            builder.cancelable = true;
            builder.addViewOnClick(R.id.btn_cancel, new ClickRunnable(12, activity));
            builder.addViewOnClick(R.id.btn_confirm, new DialogConfirmListener(activity, 5, newVersion));
            builder.setGravity(Gravity.CENTER);
            activity.confirmDialog = builder.build();
            activity.confirmVersion = newVersion;
        }

        TextView tvDescription = (TextView) activity.confirmDialog.getView(R.id.tv_description);
        TextView tvTitle = (TextView) activity.confirmDialog.getView(R.id.tv_title);

        if (2 == type) {
            tvTitle.setText(activity.getString(R.string.update_software) + " v" + newVersion);
            tvDescription.setVisibility(View.VISIBLE);
            // Each "@" becomes a line break, so "Fix A@Fix B" shows as two lines.
            String formattedDesc = description.replaceAll("@", "\n");
            tvDescription.setText(formattedDesc);
        } else {
            tvTitle.setText(activity.getString(R.string.ota_detect_new_firmware) + " v" + newVersion);
            tvDescription.setVisibility(View.GONE);
        }
        activity.confirmDialog.show();
    }

    /**
     * progress is scaled by 100 as a fraction: 0.4567 gives the downloading text followed by "45.7
     * %" and bar position 45, since the cast drops the decimals. Nothing happens while
     * downloadDialog is null, and the text or the bar is skipped when that view is null.
     * String.format uses the default locale, so the decimal mark can be a comma.
     */
    public static void updateDownloadProgress(Bt11UsbOtaUpgradeActivity activity, float progress) {
        if (activity.downloadDialog != null) {
            activity.progressBuilder.setLength(0);
            activity.progressBuilder.append(activity.getString(R.string.ota_downloading));
            float progressValue = progress * 100;
            activity.progressBuilder.append(String.format("%.1f %%", progressValue));
            if (activity.progressText != null) {
                activity.progressText.setText(activity.progressBuilder.toString());
            }
            if (activity.progressBar != null) {
                activity.progressBar.setProgress((int) progressValue);
            }
        }
    }
}
