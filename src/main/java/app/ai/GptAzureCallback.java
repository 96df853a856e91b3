/*
 * Retrofit callback for one chat request tracked by LlmResultDispatcher. It clears the
 * dispatcher's busy flag when any outcome arrives. It then either passes the first choice's
 * content and total token count to resultCallback as LLMData, or reports a short error text
 * through reportError. A cancelled call only clears busy and reports nothing.
 */
package app.ai;

import app.bluetooth2.Strings;
import app.log.Logger2;
import app.viewmodel.SummaryCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.selviro.ai.data.ChatGptMessages;
import com.selviro.ai.data.LLMData;
import com.selviro.ai.data.response.ChatGptCompletionsResponse;

import java.util.List;

public final class GptAzureCallback implements Callback {
    public final LlmResultDispatcher dispatcher;

    public GptAzureCallback(LlmResultDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        Strings.logError("chat onFailure: ", "LLMModelImplGptAzure", t);
        // busy is cleared before the error is reported, so the error callback sees the dispatcher
        // as free again.
        dispatcher.busy = false;
        dispatcher.reportError(t.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) {
        boolean abort = call.isCanceled();
        if (abort) {
            dispatcher.busy = false;
            return;
        }
        // Cleared before any validation, so every return below leaves busy false.
        dispatcher.busy = false;
        if (!response.isSuccessful()) {
            Logger2.error("LLMModelImplGptAzure", "chat response failed: " + response.code());
            // The HTTP status is included in the text, for example "response failed: 429".
            dispatcher.reportError("response failed: " + response.code());
            return;
        }
        ChatGptCompletionsResponse body = (ChatGptCompletionsResponse) response.body();
        Logger2.info("LLMModelImplGptAzure", "chat response: " + body);
        if (body == null) {
            dispatcher.reportError("response body is null");
            return;
        }
        List choices = body.getChoices();

        if (choices == null || choices.isEmpty()) {
            dispatcher.reportError("choices is empty");
            return;
        }

        ChatGptCompletionsResponse.Choices choice = (ChatGptCompletionsResponse.Choices) choices.get(0);
        ChatGptMessages messages = choice.getMessage();

        if (messages == null) {
            dispatcher.reportError("message is null");
            return;
        }

        String content = messages.getContent();

        Logger2.info("LLMModelImplGptAzure", "chat response content: " + content);
        ChatGptCompletionsResponse.Usage usage = body.getUsage();
        // Missing usage yields 0 tokens; the reply is still delivered.
        int tokens = 0;
        if (usage != null) {
            tokens = usage.getTotalTokens();
        }

        // Only null content is an error; an empty string is passed on to resultCallback.
        if (content == null) {
            dispatcher.reportError("content is empty");
            return;
        }

        LlmResultDispatcher dispatcher = this.dispatcher;
        LLMData data = new LLMData(2, content, tokens);
        SummaryCallback callback = dispatcher.resultCallback;
        // With no resultCallback set, a valid reply is dropped without any report.
        if (callback != null) {
            callback.onResult(data);
        }
    }
}
