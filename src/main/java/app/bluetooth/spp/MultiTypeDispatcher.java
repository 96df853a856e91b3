/*
 * Adapts one object to a Retrofit-style Callback, a ResultCallback and an Observer, choosing the
 * behaviour by the kind code and the target given to the constructor. The Observer methods drive a
 * TagAnnotation target through an OTA run. Subscribing marks it ready and shows "preparing"; an
 * error clears ready, shows "failed" and stops it. The network callbacks branch on kind: 8 handles
 * payment data, 9 forwards registration results, 10 fetches a demo video URL, 11 handles account
 * deletion, and any other value handles the authorized device list. Results go to LiveData fields
 * that are created on the target if missing; onResult resets a SimulInterpViewModel and its
 * persisted cache.
 */
package app.bluetooth.spp;

import app.log.Logger2;
import app.connectivity.PreferenceStore;
import app.state.ResultCallback;
import app.upgrade.UpgradeState;
import app.player.watch.UpgradeManager;
import app.util.DateFormatUtil;
import app.util.TextUtils2;
import app.viewmodel.BaseSummaryViewModel;
import app.viewmodel.RecordViewModel;
import app.viewmodel.SimulInterpViewModel;

import android.util.Log;

import com.selviro.ai.data.AuthDeviceInfoListItem;
import com.selviro.ai.data.response.AuthDeviceInfo;
import com.selviro.ai.data.response.CommonResponse;
import com.selviro.ai.data.response.PayDataInfo;
import com.selviro.ai.data.response.SetInfo;
import com.selviro.ai.ui.AuthPayErrorHandler;
import com.selviro.ai.ui.DeleteAccountResultCallback;
import com.selviro.ai.ui.RegisterCallback;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.scheduler.Observer;

import usbota.TagAnnotation;

/**
 * One object serves many callback interfaces. The constructor sets `kind`, and `target` is cast to
 * whatever type the invoked method expects. A method called on an instance built for another
 * purpose fails with ClassCastException. `kind` is only branched on in onFailure and onResponse.
 */
public final class MultiTypeDispatcher implements Callback, ResultCallback, Observer {
    /**
     * Values 8 to 11 have their own cases; any other value, including 0 or a negative one, takes
     * the device-list branch in both network callbacks.
     */
    public final int kind;
    /**
     * Cast afresh in every method with no instanceof check, so its runtime type must match the
     * method the caller invokes.
     */
    public final Object target;

    /**
     * Nothing is validated here; a kind paired with the wrong target fails only when a later
     * callback casts it.
     */
    public MultiTypeDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The cast is kept only to assert the target type, because the getClass result is discarded; a
     * matching target leads only to the log line.
     */
    @Override
    public final void onComplete() {
        ((TagAnnotation) this.target).getClass();
        Log.d("BesOtaLib", "onComplete: ");
    }


    /**
     * Sets ready before the status text so that the UI sees a prepared target once "preparing" is
     * shown.
     */
    @Override
    public final void onSubscribe(Disposable disposable) {
        ((TagAnnotation) this.target).ready = true;
        TagAnnotation.showStatus("preparing");
        Log.d("BesOtaLib", "onSubscribe: mOtaDialog 更新UI");
    }

    /**
     * The value must be an Integer or the cast throws; beyond that check it is not used.
     */
    @Override
    public final void onNext(Object obj) {
        Integer num = (Integer) obj;
        ( (TagAnnotation) this.target).getClass();
        Log.d("BesOtaLib", "onNext: ");
    }

    /**
     * A null currentState differs from both abort states, so it is also moved to ABORTING; repeat
     * calls after the first do not call setState again.
     */
    public final void abortIfRunning() {
        UpgradeManager upgradeManager = (UpgradeManager) this.target;
        UpgradeState state = (UpgradeState) upgradeManager.currentState;
        if (state != UpgradeState.ABORTING && state != UpgradeState.ABORTED) {
            upgradeManager.setState(UpgradeState.ABORTING);
        }
    }

    /**
     * Order is clear ready, show "failed", then stop the target, so ready is already false while
     * stop runs.
     */
    @Override
    public final void onError(Throwable error) {
        ((TagAnnotation) this.target).ready = false;
        TagAnnotation.showStatus("failed");
        ((TagAnnotation) target).stop();
        Log.e("BesOtaLib", "onError: 更新UI", error);
    }

    /**
     * Kind 10 only logs, so its target never hears of the failure. Kind 11 reports onComplete, the
     * same signal as a failed deletion in onResponse, and kind 9 passes the call and error through
     * unchanged.
     */
    @Override
    public final void onFailure(Call call, Throwable error) {
        switch (this.kind) {
            case 8:
                Logger2.info("AuthPayViewModel", "getPayData error" + error);
                ((AuthPayErrorHandler) target).onPaymentInfoError();
                return;
            case 9:
                ((RegisterCallback) target).onFailure(call, error);
                return;
            case 10:
                Logger2.info("AuthPayViewModel", "fetchVideoDemoUrl error" + error);
                return;
            case 11:
                Logger2.debug("UserViewModel", "deleteUser " + error);
                ((DeleteAccountResultCallback) target).onComplete();
                return;
            default:
                Logger2.info("AuthDeviceListViewModel", "fetchAuthDeviceList error" + error);
                return;
        }
    }

    @Override
    public final void onResponse(Call call, Response result) {
        switch (this.kind) {
            case 8:
                AuthPayErrorHandler authPayErrorHandler = (AuthPayErrorHandler) this.target;
                // A non-2xx response skips the whole block and reaches the onPaymentInfoError call
                // after it.
                final boolean isSuccessful = result.isSuccessful();
                if (isSuccessful) {
                    CommonResponse commonResponse = (CommonResponse) result.body();
                    if (commonResponse != null && commonResponse.getData() != null) {
                        PayDataInfo payDataInfo = (PayDataInfo) commonResponse.getData();
                        Logger2.debug("AuthPayViewModel", "payDataInfo" + payDataInfo);
                        // Payment starts through the target's activity only when the data carries
                        // non-null payData; every other path reports onPaymentInfoError.
                        if (payDataInfo.getPayData() == null) {
                            Logger2.info("AuthPayViewModel", "getPayData error");
                            authPayErrorHandler.onPaymentInfoError();
                            return;
                        } else {
                            authPayErrorHandler.activity.startWxPay(payDataInfo);
                            return;
                        }
                    } else {
                        Logger2.info("AuthPayViewModel", "getPayData error");
                        authPayErrorHandler.onPaymentInfoError();
                        return;
                    }
                }
                authPayErrorHandler.onPaymentInfoError();
                return;
            case 9:
                Logger2.debug("UserViewModel", "registerUser response = " + result);
                ((RegisterCallback) this.target).onResponse(call, result);
                return;
            case 10:
                // An unsuccessful response, null body, null data or blank URL only logs or returns
                // silently; only a non-blank URL is posted.
                if (result.isSuccessful()) {
                    CommonResponse commonResponse2 = (CommonResponse) result.body();
                    if (commonResponse2 != null && commonResponse2.getData() != null) {
                        SetInfo setInfo = (SetInfo) commonResponse2.getData();
                        if (TextUtils2.isBlank(setInfo.getDemoVideoUrl())) {
                            Logger2.info("AuthPayViewModel", "fetchVideoDemoUrl null");
                            return;
                        } else {
                            BaseSummaryViewModel baseSummaryViewModel = (BaseSummaryViewModel) target;
                            // The LiveData is created when missing so postValue, which is safe
                            // from a background thread, always has a holder.
                            if (baseSummaryViewModel.summaryData == null) {
                                baseSummaryViewModel.summaryData = new androidx.lifecycle.MutableLiveData();
                            }
                            baseSummaryViewModel.summaryData.postValue(setInfo.getDemoVideoUrl());
                        }
                    } else {
                        Logger2.info("AuthPayViewModel", "fetchVideoDemoUrl error");
                    }
                }
                return;
            case 11:
                DeleteAccountResultCallback deleteAccountResultCallback = (DeleteAccountResultCallback) this.target;
                Logger2.debug("UserViewModel", "deleteUser " + result);
                // isSuccessful is not checked here; Retrofit gives a null body for non-2xx
                // responses, which leads to onComplete.
                final CommonResponse commonResponse3 = (CommonResponse) result.body();
                if (commonResponse3 == null) {
                    deleteAccountResultCallback.onComplete();
                } else {
                    Logger2.debug("UserViewModel", "deleteUser response " + commonResponse3);
                    // Only errorCode 0 counts as success: login state and token are cleared in
                    // memory and the persisted "user_token" is blanked before TRUE is reported
                    // through onValue.
                    if (commonResponse3.getErrorCode() == 0) {
                        PreferenceStore store = PreferenceStore.getInstance();
                        store.loggedIn = false;
                        store.token = "";
                        PreferenceStore.getInstance().putString("user_token", "");
                        deleteAccountResultCallback.onValue(Boolean.TRUE);
                    } else {
                        deleteAccountResultCallback.onComplete();
                    }
                }
                return;
            default:
                if (result.isSuccessful()) {
                    CommonResponse commonResponse4 = (CommonResponse) result.body();
                    if (commonResponse4 != null && commonResponse4.getData() != null) {
                        Logger2.debug("AuthDeviceListViewModel", "fetchAuthDeviceList" + commonResponse4);
                        // Each element is cast to AuthDeviceInfo; any other element type throws
                        // inside the loop.
                        List authDeviceInfoList = (List) commonResponse4.getData();
                        ArrayList arrayList = new ArrayList();
                        Iterator it = authDeviceInfoList.iterator();
                        while (it.hasNext()) {
                            AuthDeviceInfo authDeviceInfo = (AuthDeviceInfo) it.next();
                            AuthDeviceInfoListItem authDeviceInfoListItem = new AuthDeviceInfoListItem();
                            authDeviceInfoListItem.setName(authDeviceInfo.getDeviceName());
                            authDeviceInfoListItem.setMac(authDeviceInfo.getMac());
                            authDeviceInfoListItem.setBid(authDeviceInfo.getBid());
                            authDeviceInfoListItem.setPid(authDeviceInfo.getPid());
                            // A timeType of "1" marks the item permanent and active, and gives it
                            // an empty validity string.
                            authDeviceInfoListItem.setPermanent("1".equals(authDeviceInfo.getTimeType()));
                            // Otherwise endTime is in epoch seconds, compared with current
                            // milliseconds divided by 1000; e.g. an endTime of 1000 is inactive
                            // once the clock passes 1000 seconds. A non-numeric endTime throws
                            // NumberFormatException and aborts the whole list.
                            authDeviceInfoListItem.setActivation("1".equals(authDeviceInfo.getTimeType()) || Long.parseLong(authDeviceInfo.getEndTime()) > System.currentTimeMillis() / 1000);
                            if ("1".equals(authDeviceInfo.getTimeType())) {
                                authDeviceInfoListItem.setValidity("");
                            } else {
                                // Seconds are multiplied by 1000 because the formatter takes
                                // milliseconds; e.g. 86400 becomes 86400000.
                                authDeviceInfoListItem.setValidity(DateFormatUtil.formatDate(Long.parseLong(authDeviceInfo.getEndTime()) * 1000, "yyyy-MM-dd"));
                            }
                            arrayList.add(authDeviceInfoListItem);
                        }
                        RecordViewModel recordViewModel = (RecordViewModel) this.target;
                        // Creates the LiveData lazily, as in the demo video branch, before posting
                        // the converted list.
                        if (recordViewModel.list == null) {
                            recordViewModel.list = new androidx.lifecycle.MutableLiveData();
                        }
                        recordViewModel.list.postValue(arrayList);
                        return;
                    }
                    Logger2.info("AuthDeviceListViewModel", "fetchAuthDeviceList error");
                    return;
                }
                Logger2.info("AuthDeviceListViewModel", "fetchAuthDeviceList error");
                return;
        }
    }

    /**
     * The saved record's id must be a Long; it is only logged before the reset.
     */
    @Override
    public final void onResult(Object obj) {
        Long id = (Long) obj;
        Logger2.warn("SimulInterpViewModel", "数据已保存 id = " + id);
        SimulInterpViewModel simulInterpViewModel = (SimulInterpViewModel) this.target;
        // Clears the persisted cache, the in-memory items and the list shown, restarting numbering
        // at 1; recording time is zeroed in memory, persisted as "0" and posted.
        PreferenceStore.getInstance().putString("simul_interp_cache", "");
        simulInterpViewModel.items.clear();
        simulInterpViewModel.nextIndex = 1;
        simulInterpViewModel.getItemsLiveData().postValue(new ArrayList());
        simulInterpViewModel.recordTime = 0L;
        PreferenceStore.getInstance().putString("si_record_time", String.valueOf(0L));
        simulInterpViewModel.getRecordTimeLiveData().postValue(0L);
    }
}
