// Stand-in for com.sparkchain.audio.AudioFormat of the iFlytek SparkChain SDK (not served by any registry).
package com.sparkchain.audio;

public class AudioFormat {
    public static final int SPEEX_WB = 1;
    public static final int OPUS_WB = 2;
}
