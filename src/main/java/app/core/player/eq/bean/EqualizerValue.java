package app.core.player.eq.bean;

/** A ten-band EQ preset as the BTR7 chart draws it: each band's gain in dB (-12 to 12). */
public class EqualizerValue {
    public float band1, band2, band3, band4, band5, band6, band7, band8, band9, band10;
}
