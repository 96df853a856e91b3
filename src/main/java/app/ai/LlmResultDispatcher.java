/*
 * Holds the busy flag and the result and error callbacks for chat requests. reportError wraps a
 * message in an ErrorMsg tagged "LLMModelImplGptAzure" with code 1 and sends it to errorCallback,
 * doing nothing when none is set.
 */
package app.ai;

import app.viewmodel.SummaryCallback;

import com.selviro.ai.data.ErrorMsg;

public final class LlmResultDispatcher {

    public SummaryCallback resultCallback;
    public SummaryCallback errorCallback;
    public volatile boolean busy = false;

    public void reportError(String message) {
        SummaryCallback errorCallback1 = this.errorCallback;
        if (errorCallback1 != null) {
            ErrorMsg errorMsg = new ErrorMsg("LLMModelImplGptAzure", 1, message);
            errorCallback1.onResult(errorMsg);
        }
    }

}
