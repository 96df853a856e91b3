/*
 * Updates the shared PreferenceStore login state from a user-info answer. A non-2xx status, a
 * missing body, a nonzero error code or a transport failure sets loggedIn to false and calls the
 * view's onComplete. Error code 0 sets loggedIn to true. When data is also present, it keeps the
 * user info in memory and saves it as JSON under user_info.
 */
package app.viewmodel;

import com.selviro.ai.data.response.UserInfo;
import com.selviro.ai.data.response.UserInfoResponse;
import com.selviro.ai.ui.UserInfoLogoutCallback;

import app.connectivity.PreferenceStore;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import app.log.GsonHolder;
import app.log.Logger2;
import app.state.LogHelper;

public final class UserInfoCallback implements Callback {

    public final UserInfoLogoutCallback view;

    public UserInfoCallback(UserInfoLogoutCallback view) {
        this.view = view;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        Logger2.debug("UserViewModel", "getUserInfo " + response);
        PreferenceStore store = PreferenceStore.getInstance();
        if (response.isSuccessful()) {
            UserInfoResponse info = (UserInfoResponse) response.body();
            if (info == null) {
                view.onComplete();
                store.loggedIn = false;
                return;
            }

            if (info.getErrorCode() != 0) {
                view.onComplete();
                Logger2.debug("UserViewModel", "getUserInfo " + info.getMessage());
                store.loggedIn = false;
                return;
            }
            // The success path never calls onComplete; the view hears only about failures.
            store.loggedIn = true;
            UserInfo userInfo = info.getData();
            // Error code 0 without data still counts as logged in, and the stored user info is
            // left as it was.
            if (userInfo == null) {
                return;
            }

            store.userInfo = userInfo;
            PreferenceStore.getInstance().putString("user_info", GsonHolder.gson.toJson(userInfo));
        } else {
            view.onComplete();
            store.loggedIn = false;
        }
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        Logger2.debug("UserViewModel", "getUserInfo onFailure" + t);
        // The store is fetched again here because onFailure does not share onResponse's local.
        PreferenceStore store = PreferenceStore.getInstance();
        store.loggedIn = false;
        view.onComplete();
    }

}
