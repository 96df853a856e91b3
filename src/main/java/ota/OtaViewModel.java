package ota;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.net.Uri;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.qualcomm.qti.gaiaclient.core.GaiaClientService;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers.UpgradeSubscriber;
import com.qualcomm.qti.gaiaclient.core.requests.qtil.ConnectionRequest;
import com.qualcomm.qti.gaiaclient.core.requests.qtil.StartUpgradeRequest;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.ChunkSizeType;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpdateOptions;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeFail;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeInfoType;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeProgress;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeState;

/**
 * State of a firmware upgrade screen: progress in percent, status text and the final result,
 * plus the error and completion events. bindObservers attaches a screen's observers in that
 * order: progress, error, status, completion, result.
 */
public class OtaViewModel extends ViewModel {
    public final MutableLiveData<Float> progress = new MutableLiveData<>();
    public final MutableLiveData<String> error = new MutableLiveData<>();
    public final MutableLiveData<String> status = new MutableLiveData<>();
    public final MutableLiveData<Object> complete = new MutableLiveData<>();
    public final MutableLiveData<Boolean> result = new MutableLiveData<>();
    /** The upgrade state of a screen that shows it as one value (the FD17 screen). */
    public final MutableLiveData<Object> otaState = new MutableLiveData<>();
    /** How often, in ms, a screen polls the upgrade state. */
    public long interval = 1000;

    public void bindObservers(LifecycleOwner owner, Observer<Object> progressObserver, Observer<Object> errorObserver,
                              Observer<Object> statusObserver, Observer<Object> completeObserver, Observer<Object> resultObserver) {
        progress.observe(owner, progressObserver);
        error.observe(owner, errorObserver);
        status.observe(owner, statusObserver);
        complete.observe(owner, completeObserver);
        result.observe(owner, resultObserver);
    }

    /** The GAIA upgrade's events, as progress, result and error. */
    public final UpgradeSubscriber subscriber = new UpgradeSubscriber() {
        @Override
        public void onProgress(UpgradeProgress info) {
            if (info.getType() == UpgradeInfoType.UPLOAD_PROGRESS) {
                progress.postValue((float) info.getUploadProgress());
            } else if (info.getState() == UpgradeState.COMPLETE || info.getState() == UpgradeState.ABORTED) {
                result.postValue(info.getState() == UpgradeState.COMPLETE);
            }
        }

        @Override
        public void onError(UpgradeFail info) {
            error.postValue(String.valueOf(info.status));
        }

        @Override
        public void onChunkSize(ChunkSizeType type, int size) {
        }
    };

    /** Uploads the firmware file to the device through the GAIA client. */
    public void upgrade(Context context, BluetoothDevice device, Uri file) {
        GaiaClientService.prepare(context);
        GaiaClientService.getPublicationManager().subscribe(subscriber);
        GaiaClientService.getRequestManager().execute(context, new ConnectionRequest(device.getAddress(), null));
        GaiaClientService.getRequestManager().execute(context, new StartUpgradeRequest(UpdateOptions.getDefaultOptions(file, 3, false), null));
    }

    @Override
    protected void onCleared() {
        GaiaClientService.getPublicationManager().unsubscribe(subscriber);
    }
}
