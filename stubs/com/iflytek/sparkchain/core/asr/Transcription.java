// Stand-in for the iFlytek SDK class com.iflytek.sparkchain.core.asr.Transcription (SparkChain/AIKit; not served by any registry).
package com.iflytek.sparkchain.core.asr;

public class Transcription {

}
