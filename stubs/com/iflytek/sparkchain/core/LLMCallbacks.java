// Stand-in for the iFlytek SparkChain SDK interface com.iflytek.sparkchain.core.LLMCallbacks.
package com.iflytek.sparkchain.core;

public interface LLMCallbacks {
    void onLLMResult(LLMResult result, Object usrContext);

    void onLLMEvent(LLMEvent event, Object usrContext);

    void onLLMError(LLMError error, Object usrContext);
}
