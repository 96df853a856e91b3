// Stand-in for the iFlytek SDK class com.iflytek.sparkchain.core.asr.Segment (SparkChain/AIKit; not served by any registry).
package com.iflytek.sparkchain.core.asr;

public class Segment {

}
