package updater;

import com.telrizo.controlmoduel.upgrade.bean.CheckForUpdate;
import com.telrizo.controlmoduel.upgrade.download.UpgradeService;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Follows UpgradeService's update check: a newer version starts its APK download; no newer
 * version stops the service; a failed check leaves the next network callback to retry.
 */
public final class DownloadObserver implements Observer<CheckForUpdate> {
    private final UpgradeService service;

    public DownloadObserver(UpgradeService service) {
        this.service = service;
    }

    @Override
    public void onSubscribe(Disposable d) {
        service.disposable = d;
    }

    @Override
    public void onNext(CheckForUpdate check) {
        service.downloader.checkForUpdate = check;
        DownloadTask task = new DownloadTask();
        service.downloader.tasks.add(task);
        task.start(service, check);
    }

    @Override
    public void onError(Throwable e) {
        service.downloader.downloading = false;
        if (e instanceof IllegalStateException) {
            service.stopSelf();
        }
    }

    @Override
    public void onComplete() {
    }
}
