/*
 * Turns an avatar upload answer into exactly one view call. The view gets onValue with the
 * uploaded image path when the body has error code 0 and carries data. Every other case gets
 * onComplete, including a missing body and a transport failure.
 */
package app.viewmodel;

import com.selviro.ai.data.response.UploadImageResponse;
import com.selviro.ai.ui.UserAvatarUploadCallback;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import app.log.Logger2;

public final class UploadAvatarCallback implements Callback {

    public final UserAvatarUploadCallback view;

    public UploadAvatarCallback(UserAvatarUploadCallback view) {
        this.view = view;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        Logger2.debug("UserViewModel", "uploadPic " + response);
        // isSuccessful is not checked; for an HTTP error Retrofit's body() is null, which leads to
        // onComplete.
        UploadImageResponse info = (UploadImageResponse) response.body();
        if (info == null) {
            view.onComplete();
            return;
        }

        Logger2.debug("UserViewModel", "uploadPic response " + info);
        // A nonzero error code ends in onComplete, like a missing body.
        if (info.getErrorCode() == 0) {
            UploadImageResponse.Data data = info.getData();
            if (data == null) {
                view.onComplete();
                return;
            }
            String avatar = data.getPath();
            view.onValue(avatar);
        } else {
            view.onComplete();
        }
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        Logger2.debug("UserViewModel", "editAvatar " + t);
        view.onComplete();
    }

}
