/*
 * Defines one distinct bit per codec, so a single int can carry any set of codecs by OR-ing or
 * adding the flags.
 */
package com.telrizo.controlmoduel.model.k9.bean;

public class K9Interface {
    public static final int CODEC_APTX_ADAPTIVE = 1 << 0;
    public static final int CODEC_AAC = 1 << 1;
    public static final int CODEC_LDAC = 1 << 2;
    public static final int CODEC_APTX = 1 << 3;
    public static final int CODEC_APTX_LL = 1 << 4;
    public static final int CODEC_APTX_HD = 1 << 5;
}
