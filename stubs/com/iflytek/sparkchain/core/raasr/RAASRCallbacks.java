// Stand-in for the iFlytek SDK class com.iflytek.sparkchain.core.raasr.RAASRCallbacks (SparkChain/AIKit; not served by any registry).
package com.iflytek.sparkchain.core.raasr;

public interface RAASRCallbacks {

}
