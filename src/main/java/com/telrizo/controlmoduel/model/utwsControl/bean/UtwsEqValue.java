package com.telrizo.controlmoduel.model.utwsControl.bean;

/**
 * One five-band EQ preset of the UTWS earphones: each band's frequency label and its gain in dB
 * (-12 to 12). The chart reads the gains as band1..band5, the sliders as value1..value5; the
 * constructor and setV1..setV5 set both, while the chart's saved curve fills band1..band5 alone.
 * getV1..getV5 and compareTo read band1..band5.
 */
public class UtwsEqValue {
    public String label1, label2, label3, label4, label5;
    public float band1, band2, band3, band4, band5;
    public float value1, value2, value3, value4, value5;

    public UtwsEqValue() {
    }

    public UtwsEqValue(String label1, String label2, String label3, String label4, String label5,
                       float gain1, float gain2, float gain3, float gain4, float gain5) {
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
        setV1(gain1);
        setV2(gain2);
        setV3(gain3);
        setV4(gain4);
        setV5(gain5);
    }

    public float getV1() { return band1; }

    public float getV2() { return band2; }

    public float getV3() { return band3; }

    public float getV4() { return band4; }

    public float getV5() { return band5; }

    public void setV1(float gain) { band1 = value1 = gain; }

    public void setV2(float gain) { band2 = value2 = gain; }

    public void setV3(float gain) { band3 = value3 = gain; }

    public void setV4(float gain) { band4 = value4 = gain; }

    public void setV5(float gain) { band5 = value5 = gain; }

    /** True when other has the same five gains (the labels are not compared). */
    public boolean compareTo(UtwsEqValue other) {
        return other != null && band1 == other.band1 && band2 == other.band2 && band3 == other.band3
                && band4 == other.band4 && band5 == other.band5;
    }
}
