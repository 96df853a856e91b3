/*
 * Device constants: each codec value is a distinct single bit, so a set of codecs packs into one
 * int, and two mode values tell receive from transmit.
 */
package com.telrizo.controlmoduel.model.bta30.bean;

public class Bta30Interface
{
    public static final int CODEC_AAC = 0x2;
    public static final int CODEC_LDAC = 0x4;
    public static final int CODEC_APTX = 0x8;
    public static final int CODEC_APTX_LL = 0x10;
    public static final int CODEC_APTX_HD = 0x20;

    public static final int MODE_RX = 1;
    public static final int MODE_TX = 2;
}
