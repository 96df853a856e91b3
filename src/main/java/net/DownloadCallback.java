package net;

import app.ai.AiCallCallbacks;
import app.ai.AiDrawCallback;
import app.log.Logger2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Saves a downloaded AI picture to target. owner is the AiCallCallbacks whose owner is the
 * AiDrawCallback of the draw request: the saved file becomes the picture item of that request,
 * and the draw model takes a new draw either way.
 */
public final class DownloadCallback implements Callback {
    public final Object owner;
    public final int kind;
    public final File target;

    public DownloadCallback(Object owner, int kind, File target) {
        this.owner = owner;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Logger2.error("DownloadUtil", "download failed", e);
        draw().owner.drawing = false;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        AiDrawCallback draw = draw();
        try (Response r = response) {
            if (!r.isSuccessful() || r.body() == null) {
                draw.owner.drawing = false;
                return;
            }
            try (InputStream in = r.body().byteStream(); FileOutputStream out = new FileOutputStream(target)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                }
            }
        } catch (IOException e) {
            onFailure(call, e);
            return;
        }
        draw.owner.drawing = false;
        draw.owner.updateItem(1, draw.savePath, draw.drawPrompt, target.getPath());
    }

    private AiDrawCallback draw() {
        return (AiDrawCallback) ((AiCallCallbacks) owner).owner;
    }
}
