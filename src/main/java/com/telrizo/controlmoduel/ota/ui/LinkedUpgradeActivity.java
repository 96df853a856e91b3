/*
 * Runs the OTA upgrade screens: a chooser, a guide, a local-file page and a log page share one
 * container, and currentFragment tracks which one is shown so the next switch or goBack can hide
 * it. Online upgrades check storage permissions and the network, then fetch the latest version off
 * the main thread and ask for confirmation if it is newer. Local upgrades create an
 * UpgradeViewModel once and report state and results through a bottom progress dialog. That
 * dialog, its wake lock and the upgrading flag are cleaned up together when the dialog is
 * cancelled, which also finishes the activity.
 */
package com.telrizo.controlmoduel.ota.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.base.BaseAppCompatActivity;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeState;

import ac.ActivityClickListener;
import a5.DelayedTask;
import guide.ExplainFragment;
import f3.BleManager;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.flutter.plugin.common.MethodChannel;
import upgrade.UpgradeViewModel;
import firmwaremodel.FirmwareInfo;
import utils.DeviceUtils;
import task.ShowTipRunnable;
import listener.UpgradeGuideListener;
import pd.OtaEvents;
import com.telrizo.controlmoduel.views.CommonDialog;
import com.telrizo.controlmoduel.views.CommonDialog.CommonDialogBuilder;
import firmware.FirmwareHelper;
import manager.DeviceManager;
import upgrade.ChooseFragment;
import wc.DialogClickListener;
import wc.LocalUpgradeFragment;
import wc.LogFragment;
import wc.OtaCallback;
import wc.OtaValueCallback;
import wc.PermissionResultCallback;
import wc.ToolbarNavigationListener;

import java.util.Locale;
import java.util.Objects;

/**
 * OTA升级选择
 */
public class LinkedUpgradeActivity extends BaseAppCompatActivity implements UpgradeGuideListener {
    public static final int DEFAULT_ID = 0;
    /**
     * Version passed in by the launching intent; downloadFirmware compares it with the server's
     * latest version.
     */
    public String firmwareVersion;
    public String deviceAddress;
    /**
     * Set only when the server reports a newer version; the progress dialog then shows it after
     * the device name.
     */
    public String deviceVersion;
    public CommonDialog progressDialog;
    public TextView progressText;
    public SeekBar progressBar;
    public CommonDialog confirmDialog;
    /**
     * Reused by updateDownloadProgress, which empties it with setLength(0) before each rebuild, so
     * it only ever holds the latest progress line.
     */
    public final StringBuilder progressBuilder = new StringBuilder();
    public TextView cancelButton;
    public TextView toolbarTitle;
    public FirmwareHelper upgradeModel;
    public ChooseFragment chooseFragment;
    public LocalUpgradeFragment localUpgradeFragment;
    public ActivityResultLauncher<String[]> permissionLauncher;
    public ActivityResultLauncher<String[]> storagePermissionLauncher;
    public PowerManager.WakeLock wakeLock;
    public Fragment currentFragment;
    public ImageButton localSearchButton;
    /**
     * onCreate replaces this with the intent's deviceType extra, which falls back to -1 when
     * absent, so the initial 7 only lasts until then.
     */
    public int deviceType = 7;
    public Uri firmwareUri;
    public UpgradeViewModel otaViewModel;
    public FirmwareHelper upgradeHelper;
    public ExplainFragment guideFragment;
    /**
     * Set by onUpgradeResult and read by the cancel button: when true, the button skips
     * abortUpgrade and reports 4 instead of 3 on the channel.
     */
    public boolean upgradeSucceeded = false;
    /**
     * Cycles through 0, 1 and 2 in the message-16 loop, giving one to three dots in the waiting
     * text.
     */
    public int dotCount = 0;
    /**
     * Blocks a second startLocalUpgrade until the progress dialog's cancel listener clears it.
     */
    public boolean upgrading = false;
    /**
     * Subscription from the latest downloadFirmware call; onDestroy disposes it so no result
     * arrives after the activity is gone.
     */
    private Disposable firmwareDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        upgradeModel = new FirmwareHelper();
        firmwareVersion = getIntent().getStringExtra("version");
        deviceAddress = getIntent().getStringExtra("address");
        // The same value is handed on to the chooser and log fragments and used for every firmware
        // lookup.
        deviceType = getIntent().getIntExtra("deviceType", -1);

        Toolbar toolbar = findViewById(R.id.tb_toolbar);
        toolbarTitle = findViewById(R.id.tv_toolbar);
        toolbarTitle.setText(getString(R.string.ota_title));
        //设置返回按钮图片
        toolbar.setNavigationIcon(R.drawable.btn_nav_packup);
        //设置标题
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new ToolbarNavigationListener(this));
        localSearchButton = (ImageButton) findViewById(R.id.ib_local_search);
        // Only showLocalUpgradePage makes this button visible; every other page switch hides it
        // again.
        localSearchButton.setVisibility(View.GONE);
        localSearchButton.setOnClickListener(new DialogClickListener(this, 0));

        chooseFragment = new ChooseFragment();
        chooseFragment.deviceType = deviceType;
        chooseFragment.listener = this;
        FragmentManager fragment = getSupportFragmentManager();
        FragmentTransaction transaction = fragment.beginTransaction();
        transaction.replace(R.id.fl_choose, chooseFragment);
        transaction.commit();

        // Every page switch hides currentFragment first, so it must always name the fragment on
        // screen; the chooser starts as that fragment.
        currentFragment = chooseFragment;
        // A second FirmwareHelper: this one does the network check and version fetching, while
        // upgradeModel only has its cancelled flag set by the progress dialog.
        upgradeHelper = new FirmwareHelper();

        // Both launchers must be registered here, before the activity starts. The true flag goes
        // with the launcher used by onStoragePermissionChecked and false with the one used by
        // checkPermissionAndDownload.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new PermissionResultCallback(this, true));
        storagePermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new PermissionResultCallback(this, false));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending message and runnable, which stops the message-16 loop
        // and the delayed task posted by startLocalUpgrade.
        handler.removeCallbacksAndMessages(null);
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        if (firmwareDisposable != null) {
            firmwareDisposable.dispose();
        }
        if (otaViewModel != null) {
            otaViewModel.release();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_ota_choose;
    }

    @Override
    public void showUpgradeGuide() {
        String title = getString(R.string.ota_upgrade_guild);
        int guideFileRes;
        if (isChineseLocale()) {
            guideFileRes = R.drawable.img_ota_upgrade_guide_cn;
        } else {
            guideFileRes = R.drawable.img_ota_upgrade_guide_en;
        }
        FragmentManager fragment = getSupportFragmentManager();
        FragmentTransaction transaction = fragment.beginTransaction();
        transaction.hide(currentFragment);
        // The guide fragment is added once and after that only shown again; its arguments are
        // replaced on each call with the image for the current locale.
        if (guideFragment == null) {
            guideFragment = new ExplainFragment();
            transaction.add(R.id.fl_choose, guideFragment);
        }
        Bundle bundle = new Bundle();
        bundle.putInt("file", guideFileRes);
        guideFragment.setArguments(bundle);
        transaction.show(guideFragment);
        transaction.commit();
        currentFragment = guideFragment;
        toolbarTitle.setText(title);
        localSearchButton.setVisibility(View.GONE);
    }

    @Override
    public void onStoragePermissionChecked() {
        // Both storage permissions are requested if either is missing; otherwise the local page
        // opens at once.
        if (checkNeedPermissions()) {
            permissionLauncher.launch(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
        } else {
            showLocalUpgradePage();
        }
    }

    @Override
    public void checkPermissionAndDownload() {
        if (checkNeedPermissions())
            storagePermissionLauncher.launch(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
        else {
            // A download is only attempted with permissions granted and a network available;
            // without a network, only a toast is shown.
            if (upgradeHelper.isNetworkAvailable(this))
                downloadFirmware(firmwareVersion);
            else
                DeviceManager.getInstance().showToast(getString(R.string.ota_keep_network));
        }
    }

    /**
     * Returns true when a request is still needed: when either storage permission is not granted,
     * or when the application context is null.
     */
    private boolean checkNeedPermissions() {
        Context context = getApplicationContext();
        if (context != null) {
            boolean granted = true;
            // 检查该权限是否已经获取
            int i = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
            int o = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            granted = i == PackageManager.PERMISSION_GRANTED && o == PackageManager.PERMISSION_GRANTED;
            return !granted;
        }
        return true;
    }

    public void showLocalUpgradePage() {
        FragmentManager fragment = getSupportFragmentManager();
        FragmentTransaction transaction = fragment.beginTransaction();
        transaction.hide(currentFragment);
        if (localUpgradeFragment == null) {
            localUpgradeFragment = new LocalUpgradeFragment();
            transaction.add(R.id.fl_choose, localUpgradeFragment);
        }
        transaction.show(localUpgradeFragment);
        transaction.commit();
        String title = getString(R.string.ota_local_upgrade);
        toolbarTitle.setText(title);
        localSearchButton.setVisibility(View.VISIBLE);
        currentFragment = localUpgradeFragment;
    }

    @Override
    public void showLogFragment() {
        FragmentManager fragment = getSupportFragmentManager();
        FragmentTransaction transaction = fragment.beginTransaction();
        transaction.hide(currentFragment);
        // A new LogFragment is created and added on each call; goBack only hides it.
        LogFragment logFragment = new LogFragment();
        logFragment.deviceType = deviceType;
        transaction.add(R.id.fl_choose, logFragment);
        transaction.show(logFragment);
        transaction.commit();
        String title = getString(R.string.ota_log_title);
        toolbarTitle.setText(title);
        localSearchButton.setVisibility(View.GONE);
        currentFragment = logFragment;
    }

    public void startLocalUpgrade(Uri uri) {
        MethodChannel channel = OtaEvents.channel;
        if (channel != null) {
            // The channel is told 2 on every call, even when an upgrade is already running and the
            // rest is skipped.
            channel.invokeMethod("btOtaState", 2);
        }
        if (!upgrading) {
            firmwareUri = uri;
            Objects.toString(firmwareUri);
            upgrading = true;
            // The view model is obtained and observed only once per activity; the five callbacks
            // are told apart by their index argument.
            if (otaViewModel == null) {
                otaViewModel = new ViewModelProvider(this).get(UpgradeViewModel.class);
                otaViewModel.observe(this,
                        new OtaCallback(this, 0),
                        new OtaValueCallback(this, 0),
                        new OtaCallback(this, 1),
                        new OtaValueCallback(this, 1),
                        new OtaCallback(this, 2));
            }
            // Posted 10000 ms (10 s) later; onDestroy removes it if the activity goes first.
            handler.postDelayed(new DelayedTask(27, this), 10000);
        }
    }

    /**
     * Bound to the main looper so the loop can update views. Each message 16 rebuilds the waiting
     * text and posts itself again 500 ms later, so the loop runs until something calls
     * removeMessages(16): onUpgradeStateChanged for any state but VALIDATION, the type-1 cancel
     * button, the dialog's cancel listener or onDestroy.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public final boolean handleMessage(Message message) {
            switch (message.what) {
                case 16:
                    StringBuilder str = new StringBuilder(getString(R.string.ota_upgrading_new));
                    // dotCount values 0, 1 and 2 give one, two and three dots; after the third it
                    // wraps back to 0, so the text repeats every 1.5 s.
                    for (int i = 0; i < dotCount + 1; i++) {
                        str.append(".");
                    }
                    str.append(getString(R.string.utws5_ota_estimated));
                    setProgressText(str.toString());
                    dotCount++;
                    if (dotCount == 3) {
                        dotCount = 0;
                    }
                    handler.sendEmptyMessageDelayed(16, 500);
                    break;
            }
            // Returning false lets the Handler fall through to its own handleMessage, which this
            // plain Handler leaves empty.
            return false;
        }
    });

    @Override
    public void onBackPressed() {
        // Back moves between pages; only the chooser page finishes the activity.
        goBack();
    }

    /**
     * @param response 升级的响应
     */
    public void onUpgradeResult(Boolean response) {
        // Only success switches the button to OK; failure keeps the button text and just records
        // the flag that the cancel button reads.
        if (response) {
            upgradeSucceeded = true;
            setProgressText(getString(R.string.ota_upgrade_success));
            cancelButton.setText(getString(R.string.ok));
        } else {
            upgradeSucceeded = false;
            setProgressText(getString(R.string.ota_upgrade_fail));
        }
    }

    public void onUpgradeStateChanged(UpgradeState state) {
        Objects.toString(state);
        // VALIDATION starts the dot loop and returns early, so the removeMessages at the end does
        // not stop it at once; every other state, listed or not, stops the loop.
        if (state == UpgradeState.VALIDATION) {
            setProgressText(getString(R.string.ota_upgrading));
            handler.sendEmptyMessageDelayed(16, 500);
            return;
        } else if (state == UpgradeState.REBOOT) {
            setProgressText(getString(R.string.ota_will_reboot));
        } else if (state == UpgradeState.COMPLETE) {
            setProgressText(getString(R.string.ota_upgrade_success));
            // COMPLETE also goes through onUpgradeResult, so the success flag and the OK button
            // are set as well as the text.
            onUpgradeResult(true);
        } else if (state == UpgradeState.ABORTED) {
            setProgressText(getString(R.string.ota_upgrade_fail));
        } else if (state == UpgradeState.UPLOAD) {
            setProgressText(getString(R.string.ota_upload_prepare));
        }
        handler.removeMessages(16);
    }

    /**
     * The parameter shadows the field of the same name; checkPermissionAndDownload passes the
     * intent's version.
     */
    public void downloadFirmware(String firmwareVersion) {
        upgradeHelper.getLatestVersion(deviceType).flatMap(new Function<Object, Observable<?>>() {
            @Override
            public final Observable<?> apply(Object o1) {
                String version = (String) o1;
                // A newer server version is stored in deviceVersion and its details are fetched;
                // otherwise the tip is shown and an empty Observable ends the chain without
                // calling onNext.
                if (upgradeHelper.hasNewVersion(firmwareVersion, deviceType, version)) {
                    deviceVersion = version;
                    return upgradeHelper.getFirmwareInfo(deviceType, version, isChineseLocale());
                } else {
                    // apply runs on the io scheduler, so the tip must be posted to the UI thread.
                    runOnUiThread(new ShowTipRunnable(29, LinkedUpgradeActivity.this));
                    return Observable.empty();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public final void onSubscribe(Disposable d) {
                        // Kept so onDestroy can dispose a request that has not finished.
                        firmwareDisposable = d;
                    }

                    @Override
                    public final void onNext(Object o1) {
                        FirmwareInfo firmwareInfo = (FirmwareInfo) o1;
                        // An empty description selects dialog type 1, which hides the description;
                        // any text selects type 2, which shows it.
                        if (firmwareInfo.description.isEmpty()) {
                            showConfirmDialog(LinkedUpgradeActivity.this, 1, firmwareInfo.version, "");
                        } else {
                            showConfirmDialog(LinkedUpgradeActivity.this, 2, firmwareInfo.version, firmwareInfo.description);
                        }
                    }

                    @Override
                    public final void onError(Throwable e) {
                        // Errors are only printed; the user sees nothing.
                        e.printStackTrace();
                    }

                    @Override
                    public final void onComplete() {
                    }
                });
    }

    /**
     * Builds the confirm dialog on first use and reuses it afterwards, so later calls only change
     * its type, title and description. For example, type 2 with version 1.2.0 and description "Fix
     * A@Fix B" gives the update string plus " v1.2.0" as the title and "Fix A" and "Fix B" on two
     * lines.
     */
    public static void showConfirmDialog(LinkedUpgradeActivity activity, int i, String firmwareVersion, String description) {
        if (activity.confirmDialog == null) {
            CommonDialogBuilder commonDialogBuilder = new CommonDialogBuilder<>(activity);
            commonDialogBuilder.setStyle(R.style.default_dialog_theme);
            commonDialogBuilder.setContentView(R.layout.dialog_ota_confirm);
            // Unlike the progress dialog, this one can be dismissed with back or an outside touch.
            commonDialogBuilder.cancelable = true;
            commonDialogBuilder.addOnClickListener(R.id.btn_cancel, new ActivityClickListener(1, activity));
            commonDialogBuilder.addOnClickListener(R.id.btn_confirm, new DialogClickListener(activity, 1));
            commonDialogBuilder.setGravity(Gravity.CENTER);
            activity.confirmDialog = commonDialogBuilder.build();
        }
        // The type is overwritten on every call, so the dialog holds the type from the latest
        // call.
        activity.confirmDialog.type = i;
        TextView tvDescription = (TextView) activity.confirmDialog.getView(R.id.tv_description);
        TextView tvTitle = (TextView) activity.confirmDialog.getView(R.id.tv_title);
        if (i == 2) {
            StringBuilder sb = new StringBuilder();
            sb.append(activity.getString(R.string.update_software)).append(" v").append(firmwareVersion);
            tvTitle.setText(sb.toString());
            tvDescription.setVisibility(View.VISIBLE);
            tvDescription.setText(description.replaceAll("@", "\n"));
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(activity.getString(R.string.ota_detect_new_firmware)).append(" v").append(firmwareVersion);
            tvTitle.setText(sb.toString());
            tvDescription.setVisibility(View.GONE);
        }
        activity.confirmDialog.show();
    }


    /**
     * progressText exists only after showUpgradeDialog has built the progress dialog; text set
     * before that is dropped.
     */
    public void setProgressText(String text) {
        if (progressText != null) {
            progressText.setText(text);
        }
    }

    @SuppressLint("MissingPermission")
    public void showUpgradeDialog(int dialogType) {
        if (progressDialog == null) {
            CommonDialogBuilder commonDialogBuilder = new CommonDialogBuilder<>(this);
            commonDialogBuilder.setStyle(R.style.default_dialog_theme);
            commonDialogBuilder.setContentView(R.layout.dialog_ota);
            // Back and outside touches cannot close this dialog, so the cancel button is the only
            // way out.
            commonDialogBuilder.cancelable = false;
            commonDialogBuilder.setGravity(Gravity.BOTTOM);
            commonDialogBuilder.fullWidth = true;
            commonDialogBuilder.addOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // 3 is the default value sent on the channel; it becomes 4 only for type 1,
                    // with a view model, after a successful upgrade.
                    int i = 3;
                    // Type 0 only sets the cancelled flag on upgradeModel; type 1 stops the dot
                    // loop, aborts the upgrade unless it already succeeded, and then disconnects.
                    if (progressDialog.type == 0)
                        upgradeModel.cancelled = true;
                    else if (progressDialog.type == 1) {
                        handler.removeMessages(16);
                        if (otaViewModel != null) {
                            if (upgradeSucceeded) {
                                i = 4;
                            } else
                                otaViewModel.abortUpgrade();
                            otaViewModel.disconnectDevice();
                        }
                    }
                    MethodChannel channel = OtaEvents.channel;
                    if (channel != null) {
                        channel.invokeMethod("btOtaState", i);
                    }
                    Dialog progressDialog = LinkedUpgradeActivity.this.progressDialog;
                    if (progressDialog != null) {
                        // On an Android Dialog, cancel() also runs its OnCancelListener, which
                        // here is the cleanup below.
                        progressDialog.cancel();
                    }
                }
            });
            commonDialogBuilder.cancelListener = new DialogInterface.OnCancelListener() {
                @Override
                public final void onCancel(DialogInterface dialog) {
                    // Cleans up after the dialog closes: stops the dot loop, releases the wake
                    // lock if it is still held, allows a new upgrade and leaves the screen.
                    handler.removeMessages(16);
                    if (LinkedUpgradeActivity.this.wakeLock != null && LinkedUpgradeActivity.this.wakeLock.isHeld()) {
                        LinkedUpgradeActivity.this.wakeLock.release();
                    }
                    upgrading = false;
                    // Once this is null, updateDownloadProgress skips its updates, and the next
                    // showUpgradeDialog would build the dialog again.
                    progressDialog = null;
                    finish();
                }
            };

            View inflate = commonDialogBuilder.contentView;
            StringBuilder stringBuilder;
            // With deviceVersion 1.2.0 the title is the device name plus " V1.2.0"; when it is
            // null or empty, the name is shown alone.
            if (deviceVersion != null && !deviceVersion.equals("")) {
                stringBuilder = new StringBuilder();
                stringBuilder.append(BleManager.getDeviceName(deviceType)).append(" V").append(deviceVersion);
                commonDialogBuilder.setText(R.id.tv_device_name, stringBuilder.toString());
            } else
                commonDialogBuilder.setText(R.id.tv_device_name, BleManager.getDeviceName(deviceType));
            cancelButton = (TextView) inflate.findViewById(R.id.tv_cancel);
            progressBar = (SeekBar) inflate.findViewById(R.id.sb_progress);
            // With the thumb removed and input disabled, the SeekBar only displays progress, on a
            // 0–100 scale.
            progressBar.setThumb(null);
            progressBar.setMax(100);
            progressBar.setClickable(false);
            progressBar.setEnabled(false);
            progressText = (TextView) inflate.findViewById(R.id.tv_progress);
            this.progressDialog = commonDialogBuilder.build();
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            if (powerManager != null) {
                // Created once together with the dialog; SCREEN_BRIGHT_WAKE_LOCK keeps the screen
                // on and bright while held.
                wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "OtaWakeLock");
            }
        }
        progressDialog.type = dialogType;
        cancelButton.setText(getString(R.string.cancel));
        progressBar.setProgress(0);
        if (wakeLock != null) {
            // Acquired on each show with a 600000 ms (10 min) timeout, so it ends by itself if the
            // cancel listener never releases it.
            wakeLock.acquire(600000L);
        }
        progressDialog.show();

    }

    @Override
    public final void finish() {
        super.finish();
        // Called after super.finish so the slide-out animation replaces the default one; every
        // finish path, including the cancel listener, uses it.
        overridePendingTransition(0, R.anim.push_right_out);
    }

    public boolean isChineseLocale() {
        Locale locale = DeviceUtils.getLocale(getApplicationContext());
        // Both country CN and language zh are required: zh_TW or en_CN return false, and so does a
        // null locale.
        if (locale != null && locale.getCountry().equalsIgnoreCase("CN") && locale.getLanguage().equalsIgnoreCase("zh")) {
            return true;
        } else {
            return false;
        }
    }

    public void goBack() {
        // From any page but the chooser, back returns to the chooser instead of leaving.
        if (currentFragment instanceof ChooseFragment) {
            finish();
        } else {
            FragmentManager fragment = getSupportFragmentManager();
            FragmentTransaction transaction = fragment.beginTransaction();
            transaction.hide(currentFragment);
            transaction.show(chooseFragment);
            transaction.commit();
            String title = getString(R.string.ota_title);
            toolbarTitle.setText(title);
            localSearchButton.setVisibility(View.GONE);
            currentFragment = chooseFragment;
        }
    }

    /**
     * f is a fraction: 0.4567 gives the downloading string plus "45.7 %" and a bar value of 45,
     * because the int cast truncates. Nothing happens before the progress dialog exists.
     */
    public static void updateDownloadProgress(LinkedUpgradeActivity activity, float f) {
        if (activity.progressDialog != null) {
            StringBuilder sb = activity.progressBuilder;
            sb.setLength(0);
            activity.progressBuilder.append(activity.getString(R.string.ota_downloading));
            StringBuilder sb2 = activity.progressBuilder;
            Object[] objArr = new Object[1];
            objArr[0] = f * 100.0f;
            // String.format without a Locale uses the default locale, so the decimal separator
            // follows the device setting.
            sb2.append(String.format("%.1f %%", objArr));
            if (activity.progressText != null) {
                activity.progressText.setText(activity.progressBuilder.toString());
            }
            if (activity.progressBar != null) {
                activity.progressBar.setProgress((int) (f * 100.0f));
            }
        }
    }

}
