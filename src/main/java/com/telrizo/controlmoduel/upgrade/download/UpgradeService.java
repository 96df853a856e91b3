/*
 * Background service that waits for a validated Wi-Fi connection and then runs an update check
 * whose result feeds a download. onStartCommand takes the CheckForUpdate from its intent, passes
 * it to the UpgradeDownloader and registers the network callback once. Each qualifying capability
 * change then sends a version request on the io scheduler, maps the reply with CheckResultMapper
 * and delivers it to DownloadObserver on the main thread. The downloader's downloading flag keeps
 * checks from overlapping, and retryCount caps how many are started. onDestroy unregisters the
 * callback and disposes the pending subscriptions.
 */
package com.telrizo.controlmoduel.upgrade.download;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.IBinder;

import com.telrizo.controlmoduel.upgrade.bean.CheckForUpdate;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import preferences.UserPreferences;

import r3.DeviceRegistry;

import updater.CheckResultMapper;
import updater.DownloadObserver;
import updater.DownloadTask;
import updater.UpgradeDownloader;

public class UpgradeService extends Service {

    public UpgradeDownloader downloader;

    public final String tag = "UpgradeService";

    public Disposable disposable = null;

    public CheckForUpdate checkForUpdate;

    public UserPreferences preferences;

    public int retryCount = 0;

    public final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);
            // Only start when a validated Wi-Fi connection is available and nothing is running yet
            if (!networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) || !networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || UpgradeService.this.downloader.downloading) {
                return;
            }
            UpgradeService upgradeService = UpgradeService.this;
            String str = upgradeService.tag;
            int count = upgradeService.retryCount;
            // retryCount is checked before it is incremented, so counts 0 through 3 each start a
            // check. That makes four attempts in all, and the fifth qualifying callback stops the
            // service.
            if (count > 3) {
                upgradeService.stopSelf();
                return;
            }
            upgradeService.retryCount = count + 1;
            // The flag is set before the request is issued, so a further capability change that
            // arrives in the meantime returns at the check above.
            upgradeService.downloader.downloading = true;
            UpgradeService upgradeService2 = UpgradeService.this;
            DeviceRegistry.Holder.INSTANCE.api.versionCode = qd.ChannelHelper.getVersionCode(upgradeService2);
            DeviceRegistry.Holder.INSTANCE.api.createRequest().subscribeOn(Schedulers.io())
                    .map(new CheckResultMapper(upgradeService2))
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new DownloadObserver(upgradeService2));
        }
    };

    /**
     * True once registerNetworkCallback has run. It stops repeated starts from registering the
     * callback twice and tells onDestroy whether to unregister.
     */
    public boolean callbackRegistered = false;

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        this.downloader = new UpgradeDownloader();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // The callback is removed first so that no new check can start while the downloader is
        // being torn down.
        if (this.callbackRegistered) {
            connectivityManager.unregisterNetworkCallback(this.networkCallback);
            this.callbackRegistered = false;
        }
        UpgradeDownloader currentDownloader = this.downloader;
        currentDownloader.disposables.clear();
        ArrayList<DownloadTask> tasks = (ArrayList<DownloadTask>) currentDownloader.tasks;
        int size = tasks.size();
        for (int index = 0; index < size; index++) {
            Disposable taskDisposable = tasks.get(index).disposable;
            if (taskDisposable != null) {
                taskDisposable.dispose();
            }
        }
        currentDownloader.downloading = false;
        currentDownloader.tasks.clear();
        Disposable current = this.disposable;
        if (current != null) {
            current.dispose();
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // With a null intent the field keeps whatever an earlier start of this instance set;
            // if there was none, the service stops below.
            this.checkForUpdate = (CheckForUpdate) intent.getSerializableExtra("com.telrizo.checkforupdate");
        }
        if (this.checkForUpdate == null) {
            stopSelf();
        } else {
            if (!this.callbackRegistered) {
                ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).registerNetworkCallback(new NetworkRequest.Builder().build(), this.networkCallback);
            }
            UpgradeDownloader currentDownloader = this.downloader;
            currentDownloader.checkForUpdate = this.checkForUpdate;
            this.callbackRegistered = true;
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
