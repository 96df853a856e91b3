// Stand-in for the iFlytek SDK class com.iflytek.sparkchain.core.rtasr.RTASRCallbacks (SparkChain/AIKit; not served by any registry).
package com.iflytek.sparkchain.core.rtasr;

public interface RTASRCallbacks {

}
