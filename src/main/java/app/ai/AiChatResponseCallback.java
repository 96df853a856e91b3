/*
 * Retrofit callback for one chat-completions request made by AiCallModel. On a usable reply it
 * speaks the first choice's content through the audio route and adds it to the model's messageList
 * as role 1. It then pushes the whole list to resultListener. Every path clears
 * model.sessionActive so the model can start another request. Failure, success and an unsuccessful
 * response also set model.llm to null. Cancellation, a null body, no choices or a null message
 * return early and leave llm as it was.
 */
package app.ai;

import app.bluetooth2.Strings;
import app.log.Logger2;
import app.state.AudioStateHolder;
import app.util.TextUtils2;
import app.viewmodel.SummaryStateCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.selviro.ai.data.AIChatListItem;
import com.selviro.ai.data.ChatGptMessages;
import com.selviro.ai.data.response.ChatGptCompletionsResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class AiChatResponseCallback implements Callback {
    public final AiCallModel model;

    public AiChatResponseCallback(AiCallModel model) {
        this.model = model;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // A cancelled call is logged as info; any other failure is logged as an error together
        // with the throwable.
        if (call.isCanceled()) {
            Logger2.info("AIChatCallModelImpl", "LLM call was cancelled");
        } else {
            Strings.logError("startChat onFailure ", "AIChatCallModelImpl", t);
        }
        model.sessionActive = false;
        model.llm = null;
    }

    @Override
    public void onResponse(Call call, Response response) {
        AiCallModel model2 = model;
        ArrayList messageList = model2.messageList;
        // Checked first, so a cancelled request never speaks or adds a message.
        boolean aborted = call.isCanceled();
        if (aborted) {
            Logger2.info("AIChatCallModelImpl", "LLM call was cancelled");
            model2.sessionActive = false;
            return;
        }
        boolean success = response.isSuccessful();
        if (success) {
            ChatGptCompletionsResponse body = (ChatGptCompletionsResponse) response.body();
            Logger2.info("AIChatCallModelImpl", "startChat " + body);

            if (body == null) {
                Logger2.error("AIChatCallModelImpl", "startChat response error");
                model2.sessionActive = false;
                return;
            }
            // Only the first choice is used; any further choices are ignored.
            List choices = body.getChoices();

            if (choices == null || choices.isEmpty()) {
                Logger2.error("AIChatCallModelImpl", "startChat choices error");
                model2.sessionActive = false;
                return;
            }

            ChatGptCompletionsResponse.Choices choice = (ChatGptCompletionsResponse.Choices) choices.get(0);
            ChatGptMessages messages = choice.getMessage();
            if (messages == null) {
                Logger2.error("AIChatCallModelImpl", "startChat messages error");
                model2.sessionActive = false;
                return;
            }

            String content = messages.getContent();
            Logger2.info("AIChatCallModelImpl", "startChat content " + content);

            // Blank content produces neither speech nor a list item, but still falls through to
            // the reset at the end.
            if (!TextUtils2.isBlank(content) && model2.autoReply) {
                AudioStateHolder.routeState.enqueue("AIChatCallModelImpl", content, model2.language);
                // A random UUID as sid makes each reply a new list entry, never merged with an
                // earlier one.
                UUID uuid = UUID.randomUUID();
                String sid = uuid.toString();
                AIChatListItem item = new AIChatListItem(sid, 1, content);
                messageList.add(item);
                if (messageList != null) {
                    SummaryStateCallback resultListener = model2.resultListener;
                    if (resultListener != null) {
                        // The whole list is dispatched, not just the new item.
                        resultListener.dispatch(messageList);
                    }
                }
            }
        } else {
            // A non-2xx response is only logged; control still reaches the reset of sessionActive
            // and llm below.
            Logger2.error("AIChatCallModelImpl", "startChat response failed");
        }
        model2.sessionActive = false;
        model2.llm = null;
    }
}
