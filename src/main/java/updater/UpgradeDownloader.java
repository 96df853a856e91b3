package updater;

import com.telrizo.controlmoduel.upgrade.bean.CheckForUpdate;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/** UpgradeService's download state: one attempt at a time, its tasks and their subscriptions. */
public final class UpgradeDownloader {
    public volatile boolean downloading;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final List<DownloadTask> tasks = new ArrayList<>();
    public CheckForUpdate checkForUpdate;
}
