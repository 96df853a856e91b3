package app.api;

import com.selviro.ai.data.response.CommonResponse;
import com.selviro.ai.data.response.UserInfo;

import app.connectivity.PreferenceStore;
import app.log.GsonHolder;
import app.log.Logger2;
import app.viewmodel.ResultCallback2;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer to a profile change: kind 9 phone, 10 email, 11 nickname, 12 avatar URL. Error code 0
 * stores the new value in the signed-in user's info (email, nickname, avatar) and hands it to
 * onValue (a phone or email change hands on the answer itself); anything else, or no answer, goes to
 * onComplete.
 */
public final class ProfileUpdateCallback implements Callback<CommonResponse> {
    private final ResultCallback2 callback;
    private final int kind;
    private final String value;

    public ProfileUpdateCallback(ResultCallback2 callback, int kind, String value) {
        this.callback = callback;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
        CommonResponse body = response.body();
        Logger2.debug("UserViewModel", "update " + kind + " " + body);
        if (!response.isSuccessful() || body == null || body.getErrorCode() != 0) {
            callback.onComplete();
            return;
        }
        PreferenceStore store = PreferenceStore.getInstance();
        UserInfo info = store.getUserInfo();
        if (info != null && kind != 9) {
            if (kind == 10) info.setEmail(value);
            else if (kind == 11) info.setNickName(value);
            else info.setIconUrl(value);
            store.putString("user_info", GsonHolder.gson.toJson(info));
        }
        callback.onValue(kind == 9 || kind == 10 ? body : value);
    }

    @Override
    public void onFailure(Call<CommonResponse> call, Throwable t) {
        Logger2.debug("UserViewModel", "update " + kind + " onFailure " + t);
        callback.onComplete();
    }
}
