// Stand-in for the iFlytek SparkChain SDK class com.iflytek.sparkchain.core.tts.OnlineTTS (see TTS).
package com.iflytek.sparkchain.core.tts;

/**
 * Voice, encoding, format and background settings are ignored and output is always raw PCM tones,
 * unlike the SDK.
 */
public class OnlineTTS extends TTS {
    public final String vcn;
    public String aue = "raw", auf;
    public int bgs;

    public OnlineTTS(String vcn) {
        this.vcn = vcn;
    }

    public void aue(String aue) { this.aue = aue; }
    public void auf(String auf) { this.auf = auf; }
    public void bgs(int bgs) { this.bgs = bgs; }
    public void speed(int speed) { this.speed = speed; }
    public void pitch(int pitch) { this.pitch = pitch; }
}
