package app.api;

import com.selviro.ai.data.response.CommonResponse;

import app.log.Logger2;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Answer to the server logout: only logged, since the local logout does not wait for it. */
public final class LogoutCallback implements Callback<CommonResponse> {
    @Override
    public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
        Logger2.debug("UserViewModel", "logout " + response.body());
    }

    @Override
    public void onFailure(Call<CommonResponse> call, Throwable t) {
        Logger2.debug("UserViewModel", "logout " + t);
    }
}
