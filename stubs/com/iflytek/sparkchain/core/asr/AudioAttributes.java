// Stand-in for the iFlytek SDK class com.iflytek.sparkchain.core.asr.AudioAttributes (SparkChain/AIKit; not served by any registry).
package com.iflytek.sparkchain.core.asr;

public class AudioAttributes {

}
