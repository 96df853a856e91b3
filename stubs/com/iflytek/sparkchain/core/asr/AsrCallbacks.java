// Stand-in for the iFlytek SDK class com.iflytek.sparkchain.core.asr.AsrCallbacks (SparkChain/AIKit; not served by any registry).
package com.iflytek.sparkchain.core.asr;

public interface AsrCallbacks {

}
