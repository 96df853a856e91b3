/*
 * Adapts several callback interfaces and a Retrofit converter through one class whose int kind and
 * Object target are fixed at construction, with target cast to whatever type the invoked path
 * expects. The audio path reads an SDK manager from target, streams the buffer into its engine
 * handle chunk by chunk, then forwards the full buffer to a dialog picked by the manager's
 * dispatcher kind. The converter path reads a Gson TypeAdapter from target and parses a response
 * body strictly. The remaining callbacks wrap this adapter and their arguments in tasks handed to
 * BackgroundExecutor.
 */
package app.adapter;

import app.bridge3.ActionDispatcher;
import app.colorstate.ActionRunnable;
import app.dispatch.HandlerTask;
import executor.BackgroundExecutor;
import app.log.AsrListener;
import app.log.Logger2;
import app.state.SDKInitManager;
import app.task.DispatchTask;
import app.voice.dialog.OverseaAssistantDialogFragment;
import app.voice.dialog.VoiceAssistantDialogFragment;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.iflytek.aikit.core.AiAudio;
import com.iflytek.aikit.core.AiHandle;
import com.iflytek.aikit.core.AiHelper;
import com.iflytek.aikit.core.AiRequest;
import com.iflytek.aikit.core.AiStatus;

import java.io.IOException;
import java.io.Reader;
import java.util.Arrays;

import okhttp3.ResponseBody;

import session.model.StatusListener;

import app.ota.usb.Connection;

/**
 * A target of the wrong type for the invoked callback fails with ClassCastException at the cast.
 */
public class ProxyAdapter implements AsrListener, retrofit2.Converter, StatusListener, Connection.Listener {
    public final int kind;
    public Object target;

    @Override
    public void onStart() {
    }

    /**
     * Tasks built from this adapter receive it whole, so they can read kind and target.
     */
    public ProxyAdapter(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    // Feeds the recording to the engine in 320-byte chunks, then hands it to the active dialog.
    @Override
    public void onAudioData(byte[] audio, int i) {
        // An empty buffer skips both engine streaming and dialog forwarding.
        SDKInitManager sDKInitManager = (SDKInitManager) this.target;
        if (audio.length != 0) {
            AiHandle aiHandle = sDKInitManager.aiHandle;
            // A null handle skips streaming but still lets the buffer reach the dialog below.
            if (audio.length != 0 && aiHandle != null) {
                int length = audio.length;
                int chunkIndex = 0;
                while (length > 0) {
                    // For 700 bytes the chunks are 320, 320 and 60 with statuses BEGIN, CONTINUE
                    // and END; a buffer of 320 bytes or less goes as one chunk marked BEGIN, since
                    // the first-chunk test is checked first.
                    int chunkSize = length <= 320 ? length : 320;
                    length -= chunkSize;
                    // Offsets come from the chunk index, which holds because every chunk before
                    // the last is a full 320 bytes.
                    int offset = chunkIndex * 320;
                    byte[] chunk = Arrays.copyOfRange(audio, offset, chunkSize + offset);
                    AiRequest.Builder builder = AiRequest.builder();
                    builder.payload(AiAudio.get("wav").data(chunk)
                            .status(chunkIndex == 0 ? AiStatus.BEGIN : length == 0 ? AiStatus.END : AiStatus.CONTINUE).valid());
                    int write = AiHelper.getInst().write(builder.build(), aiHandle);
                    // A nonzero write result stops streaming the remaining chunks, but dialog
                    // forwarding still runs.
                    if (write != 0) {
                        Logger2.log("SDKInitManager", "write\u5931\u8d25\uff1a" + write);
                        break;
                    }
                    // Each write is followed by a read on the same handle; a nonzero result also
                    // stops the loop.
                    int read = AiHelper.getInst().read("e867a88f2", aiHandle);
                    if (read != 0) {
                        Logger2.log("SDKInitManager", "read\u5931\u8d25\uff1a" + read);
                        break;
                    }
                    chunkIndex++;
                }
            }
            ActionDispatcher actionDispatcher = sDKInitManager.wakeConfig;
            if (actionDispatcher != null) {
                int kind = actionDispatcher.kind;
                Object target = actionDispatcher.target;
                // Kind 13 routes to the oversea dialog; any other kind casts target to the voice
                // dialog.
                switch (kind) {
                    case 13:
                        ((OverseaAssistantDialogFragment) target).writeAudio(audio);
                        return;
                    default:
                        ((VoiceAssistantDialogFragment) target).writeAudio(audio);
                        return;
                }
            }
        }
    }

    /**
     * Kind 18 marks converter use; convert casts target back to this TypeAdapter.
     */
    public ProxyAdapter(Gson gson, TypeAdapter adapter) {
        this.kind = 18;
        this.target = adapter;
    }

    @Override
    public void onVolume(double d) {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onError(int i, String str) {
        BackgroundExecutor.execute(new DispatchTask(this, i, str, 3));
    }

    @Override
    public Object convert(Object obj) throws IOException {
        ResponseBody body = (ResponseBody) obj;
        Reader reader = body.charStream();
        JsonReader jsonReader = new JsonReader(reader);
        // Strict mode rejects lenient JSON syntax instead of accepting it.
        jsonReader.setLenient(false);
        try {
            Object result = ((TypeAdapter) this.target).read(jsonReader);
            // Trailing tokens after the first value raise JsonIOException; the finally block
            // closes the body on success and on any exception.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
            return result;
        } finally {
            body.close();
        }
    }

    @Override
    public void onComplete() {
        // Completion passes code 21 and this adapter to a HandlerTask.
        BackgroundExecutor.execute(new HandlerTask(21, this));
    }

    @Override
    public void onProgress(int i) {
        BackgroundExecutor.execute(new ActionRunnable(this, i, 1));
    }

    // Kind 20 (BesBtOtaEngine): the BES OTA service's reports take the StatusListener paths' tasks above, on the
    // main thread as the data listener's do, so the engine's events keep their order.
    @Override
    public void onStatus(int code, String message) {
        // Uses the same DispatchTask with tag 3 as the two-argument onError, but through post
        // rather than execute.
        BackgroundExecutor.post(new DispatchTask(this, code, message, 3));
    }

    @Override
    public void onError(int code) {
        BackgroundExecutor.post(new ActionRunnable(this, code, 1));
    }

    // No reply within the watchdog's limit ends the run like a lost link (444).
    @Override
    public void onTimeout(String address) {
        // The address becomes the status message, so timeouts reach the same DispatchTask as other
        // status reports.
        onStatus(444, address);
    }
}
