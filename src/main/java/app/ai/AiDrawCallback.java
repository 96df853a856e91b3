/*
 * Handles the reply to an image-generation request. On failure, a non-2xx response, a null body,
 * an empty data list or an empty first URL, it clears the owner's drawing flag and stops.
 * Otherwise it starts a new thread running a DeviceTask with the save path, an AiCallCallbacks
 * wrapping this callback, and the first image URL.
 */
package app.ai;

import android.text.TextUtils;

import app.bluetooth2.Strings;
import app.device3.DeviceTask;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.selviro.ai.data.response.GptDrawResponse;

import java.util.List;

public final class AiDrawCallback implements Callback {
    public final ImageDrawModel owner;
    public final String savePath;
    public final String drawPrompt;

    public AiDrawCallback(ImageDrawModel fetchCallback, String savePath, String drawPrompt) {
        this.owner = fetchCallback;
        this.savePath = savePath;
        this.drawPrompt = drawPrompt;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        Strings.logError("Chat onFailure result ", "AIDrawModelImplGpt", t);
        this.owner.drawing = false;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        if (!response.isSuccessful()) {
            this.owner.drawing = false;
            return;
        }
        GptDrawResponse body = (GptDrawResponse) response.body();
        if (body == null) {
            this.owner.drawing = false;
            return;
        }
        List<GptDrawResponse.DataBean> data = body.getData();
        if (data == null || data.isEmpty()) {
            this.owner.drawing = false;
            return;
        }
        // Only the first returned image is used, and any further entries in data are ignored.
        String url = data.get(0).getUrl();
        if (TextUtils.isEmpty(url)) {
            this.owner.drawing = false;
            return;
        }
        // Unlike every early return above, this path leaves the owner's drawing flag unchanged.
        new Thread(new DeviceTask(this.savePath, new AiCallCallbacks(1, this), url)).start();
    }
}
