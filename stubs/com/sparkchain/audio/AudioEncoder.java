// Stand-in for the iFlytek SDK class com.sparkchain.audio.AudioEncoder (SparkChain/AIKit; not served by any registry).
package com.sparkchain.audio;

public class AudioEncoder {

}
