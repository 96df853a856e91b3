// Stand-in for the iFlytek SparkChain SDK interface com.iflytek.sparkchain.core.tts.TTSCallbacks.
package com.iflytek.sparkchain.core.tts;

public interface TTSCallbacks {
    void onResult(TTS.TTSResult result, Object usrTag);

    void onError(TTS.TTSError error, Object usrTag);
}
