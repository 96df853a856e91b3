// Stand-in for the iFlytek SparkChain SDK class com.iflytek.sparkchain.core.asr.Transcription.
package com.iflytek.sparkchain.core.asr;

import java.util.List;

public class Transcription {
    private final List<Segment> segments;

    public Transcription(List<Segment> segments) {
        this.segments = segments;
    }

    public List<Segment> getSegments() { return segments; }
}
