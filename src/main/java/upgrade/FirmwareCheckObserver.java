package upgrade;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.base.activity.QccUsbUpgradeActivity;

import java.io.File;

import bean.FirmwareProgress;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Follows the firmware download of the USB (QCC) upgrade: the dialog shows the download, the
 * downloaded file becomes the image to flash, and the upgrade starts once the download is done.
 */
public final class FirmwareCheckObserver implements Observer<FirmwareProgress> {
    private final QccUsbUpgradeActivity activity;

    public FirmwareCheckObserver(QccUsbUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
        activity.showProgressDialog();
        QccUsbUpgradeActivity.applyDownloadProgress(activity, 0f);
    }

    @Override
    public void onNext(FirmwareProgress progress) {
        if (progress.type == FirmwareProgress.TYPE_PROGRESS) {
            QccUsbUpgradeActivity.applyDownloadProgress(activity, progress.progress);
        } else if (progress.type == FirmwareProgress.TYPE_FILE) {
            activity.firmwareFile = new File(progress.path);
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        activity.setProgressText(activity.getString(R.string.ota_upgrade_fail));
        if (activity.progressDialog != null) {
            activity.progressDialog.status = 2;
        }
    }

    @Override
    public void onComplete() {
        if (activity.firmwareFile != null) {
            activity.startUpgrade();
        }
    }
}
