/*
 * Runs the app's about screen: a version label, links and icons all routed to one shared click
 * listener, plus an update row. The row is hidden for the "Market" channel; for one other channel
 * name it becomes clickable and an update check runs off the main thread, with its result going to
 * VersionObserver. Installing a downloaded APK takes two steps: when permission request 257 is
 * granted the APK installs directly, otherwise the unknown-sources settings screen opens with
 * request 1235, whose return installs once the app may request package installs.
 */
package com.telrizo.controlmoduel.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import qd.ChannelHelper;

import click.ActivityClickListener;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.base.BaseAppCompatActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import hd.ApkInstaller;
import hd.ApkPaths;

import java.io.File;

import r3.DeviceRegistry;

import update.VersionObserver;

public class AboutActivity extends BaseAppCompatActivity {
    public static final int DEFAULT_ZERO = 0;
    public boolean isFiioBrand = false;
    public Disposable disposable;

    /**
     * Built at field initialisation, so it exists before onCreate attaches it to every clickable
     * view.
     */
    public final ActivityClickListener clickListener = new ActivityClickListener(3, this);
    public RelativeLayout updateLayout;
    public TextView versionView;
    public TextView urlView;
    public TextView weiboView;
    public TextView updateVersionView;
    public int mode = 2;
    public int maxRetries = 4;
    /** The server's answer to the update check (null until it came). */
    public com.telrizo.controlmoduel.upgrade.bean.CheckForUpdate checkForUpdate;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1235 is the code used when opening the unknown-sources settings below, and
        // canRequestPackageInstalls only exists from API 26, hence the version check. If the user
        // still has not allowed installs, nothing happens.
        if (requestCode == 1235 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (getPackageManager().canRequestPackageInstalls()) {
                ApkInstaller.installDownloadedApk(this);
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 257) {
            // An empty grantResults array, as from an interrupted request, is handled like a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The path joins the download directory and the fixed APK name with the platform
                // separator.
                File apkPath = new File(ApkPaths.downloadDir + File.separator + ApkPaths.APK_NAME);
                ApkInstaller.installApk(this, apkPath);
            } else {
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                startActivityForResult(intent, 1235);
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Finishing and restarting with the same intent rebuilds the screen under the new
        // configuration, which re-runs onCreate and so the update check too.
        Intent intent = getIntent();
        finish();
        startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateLayout = (RelativeLayout) findViewById(R.id.rl_app_update);
        updateVersionView = (TextView) findViewById(R.id.tv_update_version);
        // Channel names compare case-insensitively; on other channels the row stays visible but
        // gets a click listener only in the branch further down.
        if (ChannelHelper.getChannel(this).equalsIgnoreCase("Market"))
            updateLayout.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_previous)).setOnClickListener(clickListener);
        versionView = (TextView) findViewById(R.id.tv_about_version);

        String appVersionName = "";
        try {
            // If the package lookup fails, the name stays empty and the label shows only its
            // string prefix.
            appVersionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionView.setText(getString(R.string.about_version) + appVersionName);
        versionView.setOnClickListener(clickListener);
        urlView = (TextView) findViewById(R.id.tv_url);
        urlView.setOnClickListener(clickListener);
        weiboView = (TextView) findViewById(R.id.tv_weibo);
        weiboView.setOnClickListener(clickListener);
        ((TextView) findViewById(R.id.tv_privacy_agreement_address)).setOnClickListener(clickListener);
        ((ImageView) findViewById(R.id.image_view)).setOnClickListener(clickListener);
        if (ChannelHelper.getChannel(this).equalsIgnoreCase("FiiO")) {
            updateLayout.setOnClickListener(clickListener);
            isFiioBrand = true;
            // The version code is stored on the shared API object before checkUpdate is called.
            DeviceRegistry.Holder.INSTANCE.api.versionCode = ChannelHelper.getVersionCode(this);
            // The check runs on the io scheduler, and VersionObserver receives the result on the
            // main thread, where views may be touched.
            DeviceRegistry.Holder.INSTANCE.api.checkUpdate().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new VersionObserver(this));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Disposed only when non-null.
        if (disposable != null) disposable.dispose();
    }
}
