// Stand-in for the iFlytek SparkChain SDK class com.iflytek.sparkchain.core.asr.AudioAttributes.
package com.iflytek.sparkchain.core.asr;

public class AudioAttributes {
    public int sampleRate = 16000, channels = 1, bitdepth = 16;
    public String encoding = "raw";

    public void setSampleRate(int sampleRate) { this.sampleRate = sampleRate; }
    public void setChannels(int channels) { this.channels = channels; }
    public void setBitdepth(int bitdepth) { this.bitdepth = bitdepth; }
    public void setEncoding(String encoding) { this.encoding = encoding; }
}
