/*
 * Retrofit callback for one chat-completions request whose reply is stored in a ChatHistoryStore
 * under requestId. Either outcome clears the store's busy flag. A successful response with content
 * takes the first choice's message text, replaces any item stored under the request id, and
 * notifies the store's stateListener.
 */
package app.ai;

import android.text.TextUtils;

import com.selviro.ai.data.ChatGptMessages;
import com.selviro.ai.data.response.ChatGptCompletionsResponse;

import app.log.Logger2;
import app.state.LogHelper;
import app.bluetooth2.Strings;

import java.util.List;

public final class GptChatCallback implements retrofit2.Callback {
    public final ChatHistoryStore owner;
    public final String requestId;

    @Override
    public final void onResponse(retrofit2.Call call, retrofit2.Response response) {
        // busy is cleared before the body is read, so a new request can begin even when the
        // response carries nothing usable.
        this.owner.busy = false;
        // An unsuccessful response is only logged.
        if (response.isSuccessful()) {
            ChatGptCompletionsResponse completionsResponse = (ChatGptCompletionsResponse) response.body();
            Logger2.info("AIChatModelImplGptAzure", "ChatGptCompletionsResponse " + completionsResponse);
            if (completionsResponse != null) {
                List<ChatGptCompletionsResponse.Choices> choices = completionsResponse.getChoices();
                if (choices != null && !choices.isEmpty()) {
                    // Only the first choice is read; a null or empty choices list ends here
                    // without storing anything.
                    ChatGptCompletionsResponse.Choices choice = choices.get(0);
                    ChatGptMessages messages = choice.getMessage();
                    if (messages != null) {
                        String content = messages.getContent();
                        LogHelper.logLine("content ", content, "AIChatModelImplGptAzure");
                        // Null content stores nothing.
                        if (content != null) {
                            // Any earlier item under this id is removed before the reply is added and dispatched.
                            this.owner.items.remove(this.requestId);
                            this.owner.appendMessage(this.requestId, 1, content);
                            // With an empty requestId the reply is still stored, but no listener
                            // is notified.
                            if (!TextUtils.isEmpty(this.requestId) && this.owner.stateListener != null) {
                                this.owner.stateListener.dispatch(this.requestId);
                            }

                        }
                    }
                }
            }
        } else {
            Logger2.warn("AIChatModelImplGptAzure", "response failed");
        }

    }

    @Override
    public final void onFailure(retrofit2.Call call, Throwable throwable) {
        Strings.error("chatCompletions onFailure ", "AIChatModelImplGptAzure", throwable);
        // A failure clears busy as well, so the store is not left waiting for this request.
        this.owner.busy = false;
    }

    public GptChatCallback(ChatHistoryStore owner, String requestId) {
        this.owner = owner;
        this.requestId = requestId;
    }

}
