/*
 * Retrofit result handler for the secret-key request. A transport failure and a rejected response
 * both end in onFail with a message. Only a fully valid response updates KeyManager and leads to
 * onSuccess.
 */
package app.state;

import com.selviro.ai.data.response.CommonResponse;
import com.selviro.ai.data.response.SecretKeyData;

import java.util.List;

import app.bluetooth2.Strings;
import app.connectivity.PreferenceStore;
import app.log.GsonHolder;
import app.log.Logger2;

/**
 * Handles the secret-key fetch. It stores the salt and key list in KeyManager and PreferenceStore,
 * then reports to the optional FetchCallback.
 */
public final class SecretKeyCallback implements retrofit2.Callback {
    public final FetchCallback callback;
    /**
     * Its salt and secretKeys fields are overwritten in place on success.
     */
    public final KeyManager config;

    public SecretKeyCallback(KeyManager keyManager, FetchCallback loadCallback) {
        this.config = keyManager;
        this.callback = loadCallback;
    }

    @Override
    public final void onFailure(retrofit2.Call call, Throwable error) {
        Strings.logError("fetchSecretKey onFailure: ", "KeyManager", error);
        if (this.callback != null) {
            this.callback.onFail("网络请求异常");
        }
    }

    @Override
    public final void onResponse(retrofit2.Call call, retrofit2.Response response) {
        boolean successful = response.isSuccessful();
        Object obj = response.body();
        // Success needs an HTTP 2xx status, a body, errorCode 0 and non-null data; a miss on any
        // of these falls through to the failure branch below.
        if (successful && obj != null && ((CommonResponse) obj).getErrorCode() == 0) {
            CommonResponse commonResponse = (CommonResponse) obj;
            if (commonResponse.getData() != null) {
                SecretKeyData secretKeyData = (SecretKeyData) commonResponse.getData();
                // The salt is replaced only when appConfig is present, so a response without it
                // keeps the previous salt in memory and in preferences.
                if (secretKeyData.getAppConfig() != null) {
                    this.config.salt = secretKeyData.getAppConfig().getSalt();
                    PreferenceStore.getInstance().putString("secret_key_salt", this.config.salt);
                }
                KeyManager keyManager = this.config;
                List<SecretKeyData.SecretKeyItem> list = secretKeyData.getSecretKeyList();
                // secretKeys is assigned even when the list is null, but only a non-null list is
                // saved, so preferences then keep the older list.
                keyManager.secretKeys = list;
                if (list != null) {
                    PreferenceStore.getInstance().putString("secret_key_list", GsonHolder.gson.toJson(this.config.secretKeys));
                }
                Logger2.debug("KeyManager", "fetchSecretKey success");
                if (this.callback != null) {
                    this.callback.onSuccess();
                    return;
                }
                return;
            }
        }
        // The server message is logged when a body exists; otherwise a fixed text is logged in its
        // place.
        Logger2.error("KeyManager", "fetchSecretKey failed: " + (obj != null ? ((CommonResponse) obj).getMessage() : "unknown error"));
        if (this.callback != null) {
            this.callback.onFail("网络请求返回异常");
        }
    }
}
