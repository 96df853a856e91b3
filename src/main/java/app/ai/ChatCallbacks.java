/*
 * Receives streamed replies from the language model and folds them into a RtasrChatModel. Each
 * chunk's text is appended under the message key that was passed as the run's user context. The
 * final chunk (status 2) logs token counts and ends the model's session; for a non-empty key it
 * also hands that key to the model's voice callback. An error appends a localized error text under
 * the same key and ends the session without that hand-off.
 */
package app.ai;

import android.text.TextUtils;
import android.util.Log;

import com.iflytek.sparkchain.core.LLMCallbacks;
import com.iflytek.sparkchain.core.LLMError;
import com.iflytek.sparkchain.core.LLMEvent;
import com.iflytek.sparkchain.core.LLMResult;
import com.selviro.ai.R;

import app.bluetooth2.Strings;
import app.log.Logger2;
import app.util.AppContext;
import app.viewmodel.AIChatCallback;

@SuppressWarnings("ALL")
public final class ChatCallbacks implements LLMCallbacks {
    private static final String LOG_TAG = "AIChatModelImplIf";
    public final RtasrChatModel model;

    public ChatCallbacks(RtasrChatModel m) {
        this.model = m;
    }

    @Override
    public void onLLMResult(LLMResult llmResult, Object usrContext) {
        Logger2.debug(LOG_TAG, "onLLMResult sid:" + llmResult.getSid());
        String content = llmResult.getContent();    // 在这里拿到返回内容
        Logger2.info(LOG_TAG, "onLLMResult:" + content);

        int status = llmResult.getStatus();         // 标志位，为2时标志最后一次返回结果
        // The user context must be a String or null, or this cast throws.
        String tag = (String) usrContext;

        // Chunks without content still reach the status check below, so a final chunk with no
        // content still closes the session.
        if (content != null) this.model.appendMessage(tag, 1, content);

        if (status == 2) {
            int completionTokens = llmResult.getCompletionTokens();
            int promptTokens = llmResult.getPromptTokens();
            int totalTokens = llmResult.getTotalTokens();

            String message = Strings.formatTokens(completionTokens, promptTokens, "completionTokens:", "promptTokens:", "totalTokens:")
                    .append(totalTokens).toString();

            Logger2.info(LOG_TAG, message);
            this.model.session = false;

            if (!TextUtils.isEmpty(tag)) {
                // The voice field has to hold an AIChatCallback here, or the cast fails.
                AIChatCallback callback = (AIChatCallback) model.voice;
                if (callback != null) {
                    callback.dispatch(tag);
                }
            }
        }

    }

    @Override
    public void onLLMError(LLMError llmError, Object usrContext) {
        Logger2.debug(LOG_TAG, "onLLMError\n");
        Logger2.debug(LOG_TAG, "onLLMError sid:" + llmError.getSid());
        Logger2.info(LOG_TAG, "errCode:" + llmError.getErrCode() + "errDesc:" + llmError.getErrMsg());
        String contextString = (String) usrContext;
        String string = AppContext.context.getString(R.string.ysai_generate_error_content);
        this.model.appendMessage(contextString, 1, string);
        this.model.session = false;
    }
    
    @Override
    public void onLLMEvent(LLMEvent llmEvent, Object usrContext) {
        Logger2.debug(LOG_TAG, "onLLMEvent\n");
        Log.w(LOG_TAG, "onLLMEvent: " + llmEvent.getEventID() + " " + llmEvent.getEventMsg());
    }


}
