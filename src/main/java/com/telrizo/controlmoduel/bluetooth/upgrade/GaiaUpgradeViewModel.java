/*
 * Runs a firmware upgrade of a Bluetooth device through the GAIA client library and reports
 * connection status, upload progress, upgrade state and failure to a UI as LiveData. Callers bind
 * observers with setObserver, then call connectDevice, which prepares the client service,
 * subscribes once to connection and upgrade publications, and requests a connection; startUpgrade,
 * abort, disconnectDevice and releaseGaiaClientService follow. Upgrade events reach
 * mUpgradeSubscriber, are wrapped as in-progress Results and go through onResult to updateData,
 * which posts to LiveData or answers confirmation prompts through executeConfirm. Connection
 * events count only when their link address matches the stored mDevice.
 */
package com.telrizo.controlmoduel.bluetooth.upgrade;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.telrizo.controlmoduel.utils.LogUtil;
import com.qualcomm.qti.gaiaclient.core.GaiaClientService;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.BluetoothStatus;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.ConnectionState;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.Link;
import com.qualcomm.qti.gaiaclient.core.publications.PublicationManager;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers.ConnectionSubscriber;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers.UpgradeSubscriber;
import com.qualcomm.qti.gaiaclient.core.requests.core.RequestListener;
import com.qualcomm.qti.gaiaclient.core.requests.qtil.AbortUpgradeRequest;
import com.qualcomm.qti.gaiaclient.core.requests.qtil.ConfirmUpgradeRequest;
import com.qualcomm.qti.gaiaclient.core.requests.qtil.ConnectionRequest;
import com.qualcomm.qti.gaiaclient.core.requests.qtil.DisconnectionRequest;
import com.qualcomm.qti.gaiaclient.core.requests.qtil.StartUpgradeRequest;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.ChunkSizeType;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpdateOptions;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeConfirmation;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeErrorStatus;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeFail;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeInfoType;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeProgress;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeState;
import com.qualcomm.qti.libraries.upgrade.data.ConfirmationOptions;

public class GaiaUpgradeViewModel extends AndroidViewModel {
    private static final String TAG = "GaiaUpgradeViewModel";
    /**
     * Upload progress as a Double, reset to 0.0 whenever setObserver binds a new observer.
     */
    private final MutableLiveData<Double> mViewData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mUpgradeCompleteData = new MutableLiveData<>();
    private final MutableLiveData<UpgradeState> mUpgradeStateData = new MutableLiveData<>();
    /**
     * Only three values are ever posted here: IN_PROGRESS while connecting, ALREADY_CONNECTED once
     * connected, and CONNECTION_LOST on disconnection or on any connection error other than those
     * two.
     */
    private final MutableLiveData<BluetoothStatus> mConnectData = new MutableLiveData<>();
    /**
     * Set to true by the upgrade subscriber's onError and by every upgrade request listener's
     * onError; it is never reset to false in this class.
     */
    private final MutableLiveData<Boolean> mUpgradeFailureData = new MutableLiveData<>();
    /**
     * Device whose address connection events must match; null before connectDevice and after
     * disconnectDevice, when all connection events are ignored.
     */
    private BluetoothDevice mDevice;
    /**
     * True between a connectDevice call and the next releaseGaiaClientService; it keeps the
     * subscribers from being added twice and makes release a no-op when nothing was prepared.
     */
    private boolean isInit = false;

    static {
        // Registers this class's log tag with LogUtil once, when the class is loaded.
        LogUtil.addLogKey(TAG,true);
    }

    public GaiaUpgradeViewModel(@NonNull Application application) {
        super(application);
    }

    public void setObserver(@NonNull LifecycleOwner owner,
                            @NonNull Observer<Double> viewObserver,
                            @NonNull Observer<UpgradeState> stateObserver,
                            @NonNull Observer<Boolean> completeObserver,
                            @NonNull Observer<BluetoothStatus> connectObserver,
                            @NonNull Observer<Boolean> failureObserver){
        // setValue must run on the main thread; seeding 0.0 before observing means the progress
        // observer's first value is 0.0 rather than a stale figure.
        mViewData.setValue(0.0);
        mViewData.observe(owner, viewObserver);
        mUpgradeCompleteData.observe(owner,completeObserver);
        mUpgradeStateData.observe(owner, stateObserver);
        mConnectData.observe(owner,connectObserver);
        mUpgradeFailureData.observe(owner,failureObserver);
    }

    /**
     * Failures of this request are logged under GAIA_INITIALISATION_ERROR and set the failure
     * LiveData; progress reaches the UI only through mUpgradeSubscriber, not this request's
     * listener.
     */
    public void startUpgrade(Uri uri,int triggerModel) {
        UpdateOptions options = UpdateOptions.getDefaultOptions(uri,triggerModel,false);
        StartUpgradeRequest request = new StartUpgradeRequest(options,
                buildUpgradeProgressListener(UpgradeErrorStatus.GAIA_INITIALISATION_ERROR));

        GaiaClientService.getRequestManager().execute(getApplication().getApplicationContext(), request);
    }

    public void abort() {
        AbortUpgradeRequest request = new AbortUpgradeRequest();

        GaiaClientService.getRequestManager().execute(getApplication().getApplicationContext(), request);
    }

    /**
     * device must be non-null, since its address is read to build the request; it is stored before
     * the request so that connection callbacks for it pass the address check.
     */
    public void connectDevice(BluetoothDevice device){
        this.mDevice = device;
        GaiaClientService.prepare(getApplication().getApplicationContext());
        PublicationManager manager = GaiaClientService.getPublicationManager();
        // Subscribing only while isInit is false stops repeated connects from registering the same
        // subscribers again.
        if (!isInit) {
            manager.subscribe(mConnectionSubscriber);
            manager.subscribe(mUpgradeSubscriber);
            isInit = true;
        }
        ConnectionRequest connectRequest = new ConnectionRequest(device.getAddress(),buildConnectRequestListener());
        GaiaClientService.getRequestManager().execute(getApplication(),connectRequest);
    }

    public void releaseGaiaClientService(){
        // Releases the client service only if connectDevice ran since the last release, then
        // clears isInit so the next connectDevice subscribes again.
        if (isInit){
            GaiaClientService.release(getApplication().getApplicationContext());
            isInit = false;
        }
    }

    public void disconnectDevice(){
        GaiaClientService.getRequestManager().execute(getApplication(),new DisconnectionRequest());
        // Once mDevice is null, the subscriber's address check fails for every event handled
        // afterwards, so such events post no CONNECTION_LOST.
        mDevice = null;
    }

    /**
     * Execute the confirm procedure for the given confirmation.
     *
     * @param confirmation the pending confirmation.
     * @param option       the confirmation option (interactive commit or confirm).
     */
    private void executeConfirm(UpgradeConfirmation confirmation, ConfirmationOptions option) {
        // Failures of the confirmation request are logged under UPGRADE_PROCESS_ERROR and set the
        // failure LiveData.
        ConfirmUpgradeRequest request = new ConfirmUpgradeRequest(confirmation,
                option,
                buildUpgradeProgressListener(UpgradeErrorStatus.UPGRADE_PROCESS_ERROR));

        GaiaClientService.getRequestManager().execute(getApplication().getApplicationContext(), request);
    }

    private void onResult(Result<UpgradeProgress, UpgradeFail> result){
        // The only caller in this class passes Result.inProgress(...), so in practice this goes
        // straight to the IN_PROGRESS case.
        if (result == null){
            return;
        }
        ResultStatus status = result.getStatus();
        UpgradeProgress info = result.getData();
        UpgradeFail info2 = result.getReason();
        switch (status){
            // A FAIL result is only logged, and only when it carries a reason; no LiveData
            // changes.
            case FAIL:
                if (info2 != null){
                    LogUtil.e(TAG,"onResult: error !!!!!!!!!!!!!");
                }
                break;
            // SUCCESS has no break, so it falls into IN_PROGRESS and its data also goes to
            // updateData.
            case SUCCESS:
                if (info != null){
                    LogUtil.i(TAG,"onResult: finish !!!!!!!!!!");
                }
            case IN_PROGRESS:
                if (info != null){
                    updateData(info);
                }
                break;
        }
    }

    /**
     * Uses postValue rather than setValue, so it can run on whatever thread delivers the upgrade
     * events; info types not listed here are ignored.
     */
    private void updateData(@NonNull UpgradeProgress info){
        switch (info.getType()){
            case UPLOAD_PROGRESS:
                mViewData.postValue(info.getUploadProgress());
                break;
            case STATE:
                LogUtil.i(TAG,"updateData: info.getState : "+info.getState());
                mUpgradeStateData.postValue(info.getState());
                break;
            case CONFIRMATION:
                // Confirmations are answered at once with no user input: three offered options
                // pick INTERACTIVE_COMMIT, while any other count, for example two, picks CONFIRM.
                int length = info.getOptions().length;
                executeConfirm(info.getConfirmation(),length == 3 ? ConfirmationOptions.INTERACTIVE_COMMIT : ConfirmationOptions.CONFIRM);
                break;
            case END:
                LogUtil.i(TAG, "updateData: ENDTYPE >>> " + info.getEndType());
                break;
        }
    }

    /**
     * Events for any other device, or with a null link (mapped to an empty address, which never
     * matches), are dropped; of the state changes, only DISCONNECTED reaches the UI.
     */
    private final ConnectionSubscriber mConnectionSubscriber = new ConnectionSubscriber() {
        @Override
        public void onConnectionStateChanged(Link link, ConnectionState state) {
            String address = link != null ? link.getBluetoothAddress() : "";
            if (mDevice != null && mDevice.getAddress().equals(address)) {
                LogUtil.i(TAG,"onConnectionStateChanged: state : " +state);
                if (state == ConnectionState.DISCONNECTED) {
                    mConnectData.postValue(BluetoothStatus.CONNECTION_LOST);
                }

            }
        }

        @Override
        public void onConnectionError(Link link, BluetoothStatus status) {
            String address = link != null ? link.getBluetoothAddress() : "";
            if (mDevice != null && mDevice.getAddress().equals(address)) {
                LogUtil.e(TAG,"onConnectionError: status : " +status);
                // ALREADY_CONNECTED and IN_PROGRESS are not treated as losses, matching the
                // connect request listener's onError.
                if (status != BluetoothStatus.ALREADY_CONNECTED && status != BluetoothStatus.IN_PROGRESS) {
                    mConnectData.postValue(BluetoothStatus.CONNECTION_LOST);
                }

            }
        }
    };

    private final UpgradeSubscriber mUpgradeSubscriber = new UpgradeSubscriber() {
        @Override
        public void onProgress(@NonNull UpgradeProgress info) {
            // END events are only logged and never forwarded, so updateData's END case is not
            // reached from here.
            if (info.getType() == UpgradeInfoType.END) {
                LogUtil.i(TAG, "onProgress: onUpgradeEnd : "+info);
            } else {
                GaiaUpgradeViewModel.this.onResult(Result.inProgress(info));
                LogUtil.i(TAG, "onProgress: onUpgradeProgress : "+ info);
            }
        }

        @Override
        public void onError(@NonNull UpgradeFail info) {
            // Logged and forwarded to the failure LiveData, as the request listeners also do.
            LogUtil.e(TAG, "onError: onUpgradeProgress error : "+info);
            // Any upgrade error reported by the service sets the failure LiveData, whatever
            // request caused it.
            mUpgradeFailureData.postValue(true);
        }

        @Override
        public void onChunkSize(ChunkSizeType type, int size) {
            switch (type) {

            }
        }
    };

    /**
     * Maps the connection request's callbacks onto mConnectData: progress becomes IN_PROGRESS,
     * completion becomes ALREADY_CONNECTED, and errors become CONNECTION_LOST unless they are
     * ALREADY_CONNECTED or IN_PROGRESS, which are only logged and leave the LiveData as it was.
     */
    private RequestListener<Void,Void,BluetoothStatus> buildConnectRequestListener(){
        return new RequestListener<Void, Void, BluetoothStatus>() {
            @Override
            public void onProgress(Void progress) {
                mConnectData.postValue(BluetoothStatus.IN_PROGRESS);
                LogUtil.i(TAG,"onProgress: CONNECTING");
            }

            @Override
            public void onComplete(Void data) {
                LogUtil.i(TAG,"onComplete: CONNECTED");
                mConnectData.postValue(BluetoothStatus.ALREADY_CONNECTED);
            }

            @Override
            public void onError(BluetoothStatus error) {
                if (error != BluetoothStatus.ALREADY_CONNECTED && error != BluetoothStatus.IN_PROGRESS) {
                    LogUtil.e(TAG,"onError: DISCONNECTED !");
                    mConnectData.postValue(BluetoothStatus.CONNECTION_LOST);
                } else {
                    LogUtil.i(TAG, "[RequestListener->onError] unexpected connection status received: " + error);
                }
            }
        };
    }

    /**
     * status only labels the error log line, letting start and confirm failures be told apart;
     * progress and completion callbacks do nothing here.
     */
    private RequestListener<Void, Void, Void> buildUpgradeProgressListener(@NonNull final UpgradeErrorStatus status) {
        return new RequestListener<Void, Void, Void>() {
            @Override
            public void onProgress(Void progress) {

            }

            @Override
            public void onComplete(Void data) {

            }

            @Override
            public void onError(Void error) {
                LogUtil.e(TAG,"onError: update falure : "+status);
                mUpgradeFailureData.postValue(true);
            }
        };
    }
}
