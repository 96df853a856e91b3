// Stand-in for the iFlytek SparkChain SDK interface com.iflytek.sparkchain.core.rtasr.RTASRCallbacks.
package com.iflytek.sparkchain.core.rtasr;

public interface RTASRCallbacks {
    void onResult(RTASR.RtAsrResult result, Object usrTag);

    void onError(RTASR.RtAsrError error, Object usrTag);

    default void onBeginOfSpeech() {
    }

    default void onEndOfSpeech() {
    }
}
