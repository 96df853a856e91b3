package upgrade;

import android.app.Application;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.qualcomm.qti.gaiaclient.core.bluetooth.data.BluetoothStatus;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeState;
import com.telrizo.controlmoduel.bluetooth.upgrade.GaiaUpgradeViewModel;

/**
 * The GAIA firmware upgrade of the BLE upgrade screens, under the names they use: upload
 * progress (0 to 100), upgrade state, completion, link state and request failure.
 */
public class UpgradeViewModel extends GaiaUpgradeViewModel {
    /** The upgrade's trigger model, as the UTWS5 upgrade starts it. */
    public static final int TRIGGER_MODEL = 3;

    public UpgradeViewModel(@NonNull Application application) {
        super(application);
    }

    @SuppressWarnings("unchecked")
    public void observe(LifecycleOwner owner, Observer<? super Double> progress, Observer<? super UpgradeState> state,
                        Observer<? super Boolean> complete, Observer<? super BluetoothStatus> link, Observer<? super Boolean> failure) {
        setObserver(owner, (Observer<Double>) progress, (Observer<UpgradeState>) state, (Observer<Boolean>) complete,
                (Observer<BluetoothStatus>) link, (Observer<Boolean>) failure);
    }

    public void observeAll(LifecycleOwner owner, Observer<BluetoothStatus> link, Observer<UpgradeState> state,
                           Observer<Boolean> complete, Observer<Double> progress, Observer<Boolean> failure) {
        setObserver(owner, progress, state, complete, link, failure);
    }

    public void startUpgrade(Uri uri) {
        startUpgrade(uri, TRIGGER_MODEL);
    }

    public void abortUpgrade() {
        abort();
    }

    /** Ends the upgrade: drops the link and the GAIA service. */
    public void endUpgrade() {
        disconnectDevice();
        releaseGaiaClientService();
    }

    public void resetUpgrade() {
        endUpgrade();
    }

    public void reset() {
        endUpgrade();
    }

    public void release() {
        releaseGaiaClientService();
    }
}
