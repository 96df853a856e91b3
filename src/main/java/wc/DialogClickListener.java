/*
 * Handles LinkedUpgradeActivity's buttons. Kind 0 searches the local firmware files again; any
 * other kind closes the confirm dialog and downloads the firmware for the activity's device type
 * and version on an IO thread. The upgrade dialog is updated on the main thread, and once the
 * download completes the file is passed to the local upgrade.
 */
package wc;

import android.net.Uri;
import android.view.View;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.ota.ui.LinkedUpgradeActivity;

import java.io.File;

import bean.FirmwareProgress;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Buttons of LinkedUpgradeActivity, by kind: 0 searches the local firmware files again, 1 confirms
 * the online firmware: downloads it with the progress dialog, then upgrades the device with it.
 */
public final class DialogClickListener implements View.OnClickListener {
    private final LinkedUpgradeActivity activity;
    private final int kind;

    public DialogClickListener(LinkedUpgradeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Does nothing when the local fragment is not shown.
        if (kind == 0) {
            if (activity.localUpgradeFragment != null) {
                activity.localUpgradeFragment.search();
            }
            return;
        }
        activity.confirmDialog.dismiss();
        activity.upgradeModel.download(activity.deviceType, activity.deviceVersion)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FirmwareProgress>() {
                    // The downloaded file's location, set by a TYPE_FILE event. onComplete
                    // upgrades only if such an event came, so a download that completes without
                    // one ends with the dialog left as it is.
                    private Uri file;

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The dialog appears at 0 progress before the first event arrives.
                        activity.showUpgradeDialog(0);
                        LinkedUpgradeActivity.updateDownloadProgress(activity, 0f);
                    }

                    @Override
                    public void onNext(FirmwareProgress event) {
                        if (event.type == FirmwareProgress.TYPE_PROGRESS) {
                            LinkedUpgradeActivity.updateDownloadProgress(activity, event.progress);
                        } else if (event.type == FirmwareProgress.TYPE_FILE) {
                            file = Uri.fromFile(new File(event.path));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // On failure the dialog shows the fail text and no upgrade starts.
                        activity.setProgressText(activity.getString(R.string.ota_upgrade_fail));
                    }

                    @Override
                    public void onComplete() {
                        if (file != null) {
                            activity.startLocalUpgrade(file);
                        }
                    }
                });
    }
}
