package update;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.ui.AboutActivity;
import com.telrizo.controlmoduel.upgrade.bean.CheckForUpdate;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import qd.ChannelHelper;

/**
 * The About screen's update check: keeps the subscription for onDestroy and shows the server's
 * version; mode becomes 0 when it is newer than the installed one, 1 when the app is up to date.
 */
public final class VersionObserver implements SingleObserver<CheckForUpdate> {
    private final AboutActivity activity;

    public VersionObserver(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
        activity.disposable = d;
    }

    @Override
    public void onSuccess(CheckForUpdate check) {
        activity.checkForUpdate = check;
        if (check.getVersionCode() > ChannelHelper.getVersionCode(activity)) {
            activity.mode = 0;
            activity.updateVersionView.setText(activity.getString(R.string.update_software) + " " + check.getVersionName());
        } else {
            activity.mode = 1;
            activity.updateVersionView.setText(R.string.home_up_to_date);
        }
    }

    @Override
    public void onError(Throwable e) {
        activity.mode = 2;
        e.printStackTrace();
    }
}
