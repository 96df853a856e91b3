/*
 * Handles the asynchronous result of a chat-completion request made through Retrofit for the
 * assistant dialog fragment it holds. Both outcomes clear the fragment's paused flag first. On a
 * successful response whose first choice carries a non-blank reply, the text is queued on the
 * shared audio route state and the fragment's timeout task is pushed back to run 60 seconds later.
 * Every other outcome is only logged.
 */
package app.voice.dialog;

import android.os.Handler;

import app.bluetooth2.Strings;
import app.log.Logger2;
import app.state.AudioStateHolder;
import app.util.TextUtils2;

import com.selviro.ai.data.ChatGptMessages;
import com.selviro.ai.data.response.ChatGptCompletionsResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ChatCompletionCallback implements Callback {
    public final OverseaAssistantDialogFragment fragment;

    public ChatCompletionCallback(OverseaAssistantDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(Call call, Throwable e) {
        Strings.logError("startChat onFailure ", "VoiceAssistantOverseaDialogFragment", e);
        // The flag is reset even though no reply arrived, so a failure leaves the fragment in the
        // same unpaused state as a success does.
        this.fragment.paused = false;
    }

    @Override
    public final void onResponse(Call call, Response result) {
        OverseaAssistantDialogFragment dialog = this.fragment;
        Handler handler = dialog.workHandler;
        dialog.paused = false;
        // isSuccessful covers HTTP 2xx codes. Any other status falls through to the final error
        // log, with paused already cleared above.
        if (result.isSuccessful()) {
            ChatGptCompletionsResponse response = (ChatGptCompletionsResponse) result.body();
            Logger2.info("VoiceAssistantOverseaDialogFragment", "startChat " + response);
            if (response == null) {
                Logger2.error("VoiceAssistantOverseaDialogFragment", "startChat response error");
                return;
            }
            List<ChatGptCompletionsResponse.Choices> choices = response.getChoices();
            // Only the first choice is read. Any later choices in the response are ignored.
            if (choices != null && !choices.isEmpty()) {
                ChatGptMessages message = choices.get(0).getMessage();
                if (message == null) {
                    Logger2.error("VoiceAssistantOverseaDialogFragment", "startChat messages error");
                    return;
                }
                String content = message.getContent();
                Logger2.info("VoiceAssistantOverseaDialogFragment", "startChat content " + content);
                if (!TextUtils2.isBlank(content)) {
                    // Speak the reply, then re-schedule the delayed task
                    AudioStateHolder.routeState.enqueue("VoiceAssistantOverseaDialogFragment", content, "cn");
                    // removeCallbacks drops every pending run of this task before one new run is
                    // posted, so each reply restarts a full 60000 ms (60 s) wait instead of adding
                    // a second run.
                    AsrTask task = dialog.timeoutTask;
                    handler.removeCallbacks(task);
                    handler.postDelayed(task, 60000L);
                }
                return;
            }
            Logger2.error("VoiceAssistantOverseaDialogFragment", "startChat choices error");
            return;
        }
        Logger2.error("VoiceAssistantOverseaDialogFragment", "startChat response failed");
    }
}
