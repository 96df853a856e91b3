// Stand-in for the iFlytek SDK class com.iflytek.sparkchain.core.tts.TTSCallbacks (SparkChain/AIKit; not served by any registry).
package com.iflytek.sparkchain.core.tts;

public interface TTSCallbacks {

}
