// Stand-in for the iFlytek SDK class com.iflytek.sparkchain.core.rtasr.RTASR (SparkChain/AIKit; not served by any registry).
package com.iflytek.sparkchain.core.rtasr;

public class RTASR {

}
