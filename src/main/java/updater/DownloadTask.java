package updater;

import android.content.Intent;

import com.telrizo.controlmoduel.upgrade.bean.CheckForUpdate;
import com.telrizo.controlmoduel.upgrade.download.UpgradeService;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import r3.DeviceRegistry;

/**
 * Downloads the APK of one update. When it is in, com.telrizo.control.downloadapk.success goes
 * out with the update ("checkForUpdate", Home shows the update dialog) and the service stops; on
 * failure the next validated network retries.
 */
public final class DownloadTask {
    public Disposable disposable;

    public void start(UpgradeService service, CheckForUpdate check) {
        disposable = Single.fromCallable(DeviceRegistry.Holder.INSTANCE.api::download)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> {
                    service.downloader.downloading = false;
                    Intent intent = new Intent("com.telrizo.control.downloadapk.success");
                    intent.setPackage(service.getPackageName());
                    intent.putExtra("checkForUpdate", check);
                    service.sendBroadcast(intent);
                    service.stopSelf();
                }, error -> {
                    error.printStackTrace();
                    service.downloader.downloading = false;
                });
        service.downloader.disposables.add(disposable);
    }
}
