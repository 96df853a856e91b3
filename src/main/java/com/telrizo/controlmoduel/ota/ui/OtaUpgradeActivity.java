/*
 * Runs a firmware upgrade screen that keeps one fragment container and switches between a choose
 * screen, guide screens, a log, a device upgrade screen and a local upgrade screen by hiding the
 * visible fragment and showing the next one, adding it on first use. Each switch also sets the
 * toolbar title and whether the local search button is visible, then records the new fragment in
 * currentFragment. The download path checks storage permissions, then the network, then fetches
 * and validates the firmware list on an io thread and shows a confirm dialog on the main thread.
 * deviceType and version are read from the launching intent in onCreate.
 */
package com.telrizo.controlmoduel.ota.ui;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.base.BaseAppCompatActivity;

import clickaction.ButtonClickAction;
import com.telrizo.controlmoduel.views.CommonDialog;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import firmware.FirmwareHelper;
import guide.ExplainFragment;
import listener.UpgradeGuideListener;
import utils.DeviceUtils;
import manager.DeviceManager;
import firmwaremodel.FirmwareInfo;
import task.ShowTipRunnable;
import upgrade.ChooseFragment;
import upgrade.DeviceUpgradeFragment;
import upgrade.DialogClickListener;
import upgrade.LocalUpgradeFragment;
import upgrade.LogFragment;
import upgrade.NavClickListener;
import upgrade.PermissionResultCallback;

import java.util.Locale;

/**
 * Also acts as the UpgradeGuideListener handed to ChooseFragment in onCreate, so the choose screen
 * drives the switches below through that interface.
 */
public class OtaUpgradeActivity extends BaseAppCompatActivity implements UpgradeGuideListener {
    public static final int ZERO_INDEX = 0;

    /**
     * Requests storage access before the local upgrade screen opens; the true flag passed to its
     * PermissionResultCallback is what sets it apart from otherPermissionLauncher.
     */
    public ActivityResultLauncher<String[]> storagePermissionLauncher;

    /**
     * Requests the same two permissions before a download; its callback gets false, so the result
     * is handled apart from the local upgrade request.
     */
    public ActivityResultLauncher<String[]> otherPermissionLauncher;

    /**
     * Holds 7 until onCreate reads the intent, and 7 is also the default used there when the extra
     * is missing, which routes showUpgradeGuide to the DeviceUpgradeFragment branch.
     */
    public int deviceType = 7;

    /**
     * Version string from the intent; downloadFirmware passes it to isFirmwareValid to judge the
     * fetched list.
     */
    public String version;
    /**
     * Stays null until a fetched firmware list passes validation in downloadFirmware.
     */
    public String selectedFirmware;

    public TextView toolbarTitle;
    public ImageButton localSearchButton;
    public ChooseFragment chooseFragment;
    public DeviceUpgradeFragment deviceUpgradeFragment;
    /**
     * The fragment now visible in fl_choose; every switch hides it first, so it must be non-null
     * before any switch runs, which onCreate ensures by setting it to chooseFragment.
     */
    public Fragment currentFragment;
    public ExplainFragment guideFragment;
    public LocalUpgradeFragment localUpgradeFragment;
    public CommonDialog confirmDialog;
    public FirmwareHelper firmwareHelper;
    /**
     * Holds the download subscription so onDestroy can dispose it.
     */
    private final CompositeDisposable downloadDisposables = new CompositeDisposable();

    @Override
    public final int getLayoutResId() {
        // The layout must hold tb_toolbar, tv_toolbar, ib_local_search and fl_choose, since
        // onCreate looks them up by these ids.
        return R.layout.activity_ota_choose;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        version = getIntent().getStringExtra("version");
        deviceType = getIntent().getIntExtra("deviceType", 7);
        Toolbar toolbar = findViewById(R.id.tb_toolbar);
        toolbarTitle = findViewById(R.id.tv_toolbar);
        toolbarTitle.setText(getString(R.string.ota_title));
        toolbar.setNavigationIcon(R.drawable.btn_nav_packup);
        // The visible title is the custom tv_toolbar view, so the toolbar's own title is blanked
        // to avoid showing it twice.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new NavClickListener(this));
        localSearchButton = findViewById(R.id.ib_local_search);
        // Hidden at start; only showLocalUpgrade makes it visible and every other switch hides it
        // again.
        localSearchButton.setVisibility(View.GONE);
        localSearchButton.setOnClickListener(new DialogClickListener(this, 0));

        chooseFragment = new ChooseFragment();
        chooseFragment.deviceType = deviceType;
        chooseFragment.listener = this;
        FragmentManager manager = this.getSupportFragmentManager();
        FragmentTransaction fg = manager.beginTransaction();
        // op 2 replaces the container's content, op 1 adds to it
        fg.replace(R.id.fl_choose, chooseFragment);
        fg.commit();

        // Set right after the commit so the first switch has a fragment to hide.
        currentFragment = chooseFragment;
        firmwareHelper=new FirmwareHelper();
        // Both launchers are registered here because the Activity Result API only accepts
        // registration before the activity is started.
        storagePermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new PermissionResultCallback(this, true));
        otherPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new PermissionResultCallback(this, false));


    }

    @Override
    public final void onDestroy() {
        // Disposing here, before super, stops a late firmware result from opening a dialog on a
        // destroyed activity.
        downloadDisposables.clear();
        super.onDestroy();
    }

    @Override
    public final void showUpgradeGuide() {
        // Picks a guide by deviceType: the listed types show a remote image in the shared guide
        // fragment, with the Chinese or English image chosen by isChineseLocale; 7 and 11 open the
        // device upgrade screen; any other type shows a bundled drawable.
        if (deviceType == 13) {
            showGuideImage(getString(R.string.ota_upgrade_guild), isChineseLocale() ? "http://assets.example/UTWS5/utws5_cn.png" : "http://assets.example/UTWS5/utws5_en.png");
        } else if (deviceType == 32) {
            showGuideImage(getString(R.string.ota_upgrade_guild), isChineseLocale() ? "http://assets.example/UTWS5N/utws5N_cn.png" : "http://assets.example/UTWS5N/utws5N_en.png");
        } else if (deviceType == 18) {
            showGuideImage(getString(R.string.ota_upgrade_guild), isChineseLocale() ? "http://assets.example/BTR7/BTR7_guide_cn_android.png" : "http://assets.example/BTR7/BTR7_guide_en_android.png");
        } else if (deviceType == 19) {
            showGuideImage(getString(R.string.ota_upgrade_guild), isChineseLocale() ? "http://assets.example/FW5/fw5_upgrade_cn.png" : "http://assets.example/FW5/fw5_upgrade_en.png");
        } else if (deviceType == 23) {
            showGuideImage(getString(R.string.ota_upgrade_guild), isChineseLocale() ? "http://assets.example/FW3/fw3_upgrade_cn.png" : "http://assets.example/FW3/fw3_upgrade_en.png");
        } else if (deviceType == 20) {
            showGuideImage(getString(R.string.ota_upgrade_guild), isChineseLocale() ? "http://assets.example/Q7/q7_upgrade_cn.png" : "http://assets.example/Q7/q7_upgrade_en.png");
        } else if (deviceType == 21 || deviceType == 12 || deviceType == 15 || deviceType == 27) {
            showGuideImage(getString(R.string.ota_upgrade_guild), isChineseLocale() ? "http://assets.example/K9/K9_upgrade_cn.png" : "http://assets.example/K9/K9_upgrade_en.png");
        } else if (deviceType == 7 || deviceType == 11) {
            FragmentManager manager = this.getSupportFragmentManager();
            FragmentTransaction fg = manager.beginTransaction();

            fg.hide(currentFragment);
            // Created and added once, then reused; its deviceType is set only at creation, which
            // holds because deviceType does not change after onCreate.
            if (deviceUpgradeFragment == null) {
                deviceUpgradeFragment = new DeviceUpgradeFragment();
                deviceUpgradeFragment.deviceType = deviceType;
                fg.add(R.id.fl_choose, deviceUpgradeFragment);
            }
            fg.show(deviceUpgradeFragment);

            fg.commit();
            setTitleText(getString(R.string.ota_upgrade_guild));
            localSearchButton.setVisibility(View.GONE);
            currentFragment = deviceUpgradeFragment;
        } else {
            String title = getString(R.string.ota_upgrade_guild);

            // Defaults to the English drawable and switches to the Chinese one only when
            // isChineseLocale holds.
            int file = R.drawable.img_ota_upgrade_guide_en;

            FragmentManager manager = this.getSupportFragmentManager();
            FragmentTransaction fg = manager.beginTransaction();

            fg.hide(currentFragment);

            if (isChineseLocale()) {
                file = R.drawable.img_ota_upgrade_guide_cn;
            }
            // The same guideFragment instance also serves showGuideImage, so the arguments are
            // replaced each time: here they carry a drawable id under "file", there an image url
            // under "url".
            if (guideFragment == null) {
                guideFragment = new ExplainFragment();
                fg.add(R.id.fl_choose, guideFragment);
            }
            Bundle args = new Bundle();
            args.putInt("file", file);
            guideFragment.setArguments(args);


            fg.show(guideFragment);
            fg.commit();
            setTitleText(title);
            localSearchButton.setVisibility(View.GONE);
            currentFragment = guideFragment;
        }
    }

    @Override
    public final void showLogFragment() {
        FragmentManager manager = this.getSupportFragmentManager();
        FragmentTransaction fg = manager.beginTransaction();

        fg.hide(currentFragment);

        // A new LogFragment is created and added on each call, unlike the other screens, which
        // reuse one cached instance.
        LogFragment logFragment = new LogFragment();
        logFragment.deviceType = deviceType;
        fg.add(R.id.fl_choose, logFragment);
        fg.show(logFragment);

        fg.commit();
        setTitleText(getString(R.string.ota_log_title));
        localSearchButton.setVisibility(View.GONE);
        currentFragment = logFragment;
    }

    /**
     * Only reached from onStoragePermissionChecked once both storage permissions are granted; it
     * is the one screen that shows the local search button.
     */
    public final void showLocalUpgrade() {
        FragmentManager manager = this.getSupportFragmentManager();
        FragmentTransaction fg = manager.beginTransaction();

        fg.hide(currentFragment);

        if (localUpgradeFragment == null) {
            localUpgradeFragment = new LocalUpgradeFragment();
            fg.add(R.id.fl_choose, localUpgradeFragment);
        }

        fg.show(localUpgradeFragment);
        fg.commit();
        setTitleText(getString(R.string.ota_local_upgrade));
        localSearchButton.setVisibility(View.VISIBLE);
        currentFragment = localUpgradeFragment;
    }

    public final void setTitleText(String text) {
        toolbarTitle.setText(text);
    }

    /**
     * Reuses the shared guide fragment and hands it the image url as its "url" argument, so the
     * fragment shows whichever image was passed last.
     */
    public final void showGuideImage(String title, String imgUrl) {
        FragmentManager manager = this.getSupportFragmentManager();
        FragmentTransaction fg = manager.beginTransaction();

        fg.hide(currentFragment);

        if (guideFragment == null) {
            guideFragment = new ExplainFragment();
            fg.add(R.id.fl_choose, guideFragment);
        }

        Bundle args = new Bundle();
        args.putString("url", imgUrl);
        guideFragment.setArguments(args);


        fg.show(guideFragment);
        fg.commit();

        setTitleText(title);
        localSearchButton.setVisibility(View.GONE);
        currentFragment = guideFragment;
    }

    @Override
    public final void checkPermissionAndDownload() {
        // Both read and write storage must be granted; a null application context counts as not
        // granted.
        boolean hasWritePermission;
        Context context = getApplicationContext();
        if (context != null) {
            hasWritePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        } else {
            hasWritePermission = false;
        }

        if (!hasWritePermission) {
            // Returns right after launching the request, so the download does not start in this
            // call; the result goes to the callback built with false.
            otherPermissionLauncher.launch(new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            });
            return;
        }
        // Only with storage access and a working network does the download begin; otherwise a
        // toast asks the user to stay online.
        if (firmwareHelper.checkNetwork(this)) {
            downloadFirmware(version);
        } else {
            DeviceManager.getInstance().showToast(getString(R.string.ota_keep_network));
        }
    }

    /**
     * Same permission test as checkPermissionAndDownload, but a missing grant goes to
     * storagePermissionLauncher, and a full grant opens the local upgrade screen at once.
     */
    @Override
    public final void onStoragePermissionChecked() {
        boolean hasWritePermission;
        Context context = getApplicationContext();
        if (context != null) {
            hasWritePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        } else {
            hasWritePermission = false;
        }

        if (!hasWritePermission) {
            storagePermissionLauncher.launch(new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            });
        } else {
            showLocalUpgrade();
        }
    }

    /**
     * Both parts must match, so zh with country CN gives true while zh with country TW or en with
     * CN gives false, and a null locale gives false.
     */
    public final boolean isChineseLocale() {
        Locale locale = DeviceUtils.getLocale(this.getApplicationContext());
        return locale != null && locale.getCountry().equalsIgnoreCase("CN") && locale.getLanguage().equalsIgnoreCase("zh");
    }

    /**
     * The chain runs its work on an io thread through subscribeOn and delivers results on the main
     * thread through observeOn, so onNext may touch views; the list is validated inside flatMap,
     * which runs off the main thread, hence the tip is posted with runOnUiThread.
     */
    public final void downloadFirmware(String version) {
        firmwareHelper.getFirmwareList(deviceType)
                .flatMap(firmwareDownloadUrls -> {
                    // selectedFirmware is set only when the list passes validation. Otherwise
                    // a tip is posted and nothing goes on.
                    if (firmwareHelper.isFirmwareValid(version, deviceType, firmwareDownloadUrls)) {
                        selectedFirmware = firmwareDownloadUrls;
                        return firmwareHelper.buildFirmwareResult(deviceType, selectedFirmware, isChineseLocale());
                    }
                    runOnUiThread(new ShowTipRunnable(29, OtaUpgradeActivity.this));
                    // An empty Observable completes without emitting, so no dialog opens when
                    // validation fails.
                    return Observable.<FirmwareInfo>empty();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Added at subscription time so onDestroy can dispose the request while it
                        // is still running.
                        downloadDisposables.add(d);
                    }

                    @Override
                    public void onNext(Object value) {
                        FirmwareInfo firmwareInfo = (FirmwareInfo) value;
                        // Picks the dialog style: no release notes gives type 1 with a title only,
                        // any notes give type 2 with the text shown; for example version "2.1"
                        // with notes "A@B" shows a title ending in " v2.1" over the lines A and B.
                        if (firmwareInfo.description.isEmpty()) {
                            showConfirmDialog(OtaUpgradeActivity.this, 1, firmwareInfo.version, "");
                        } else {
                            showConfirmDialog(OtaUpgradeActivity.this, 2,
                                    firmwareInfo.version, firmwareInfo.description);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only printed; the user sees no message and no dialog.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * The dialog is built once on the first call and kept in confirmDialog; later calls only
     * update its type, title and description before showing it again.
     */
    public static void showConfirmDialog(OtaUpgradeActivity mActivity, int type, String version, String description) {
        if (mActivity.confirmDialog == null) {
            CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(mActivity);
            builder.setTheme(R.style.default_dialog_theme);
            builder.setLayout(R.layout.dialog_ota_confirm);
            builder.cancelable = true;
            builder.setButton(R.id.btn_cancel, new ButtonClickAction(21, mActivity));
            builder.setButton(R.id.btn_confirm, new DialogClickListener(mActivity, 1));
            builder.setGravity(Gravity.CENTER);
            mActivity.confirmDialog = builder.build();
        }
        // Stored on the dialog so the type stays with it for the current prompt.
        mActivity.confirmDialog.dialogType = type;
        TextView descriptionTv = (TextView) mActivity.confirmDialog.findViewById(R.id.tv_description);
        TextView titleTv = (TextView) mActivity.confirmDialog.findViewById(R.id.tv_title);
        // type 2 shows the release notes, in which '@' marks a line break
        if (type != 2) {
            titleTv.setText(mActivity.getString(R.string.ota_detect_new_firmware) + " v" + version);
            descriptionTv.setVisibility(View.GONE);
        } else {
            titleTv.setText(mActivity.getString(R.string.update_software) + " v" + version);
            descriptionTv.setVisibility(View.VISIBLE);
            // replaceAll treats its first argument as a regex, but "@" has no special meaning
            // there, so each "@" is replaced as a literal character.
            descriptionTv.setText(description.replaceAll("@", "\n"));
        }
        mActivity.confirmDialog.show();
    }


    @Override
    public final void finish() {
        super.finish();
        // Passes 0 for the enter animation and push_right_out for the exit, so the screen slides
        // out as it closes.
        overridePendingTransition(0, R.anim.push_right_out);
    }
}
