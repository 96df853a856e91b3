package com.telrizo.controlmoduel.model.btr3.eq.ui;

import com.telrizo.control.db.bean.BtrEqualizerValue;
import com.telrizo.controlmoduel.R;

/** Second page of the 10-band EQ: the seek bars of bands 6 to 10 (1 kHz to 16 kHz). */
public class EqFm2 extends EqFm1 {
    public static final int[] BAR_IDS_2 = {R.id.mEqVerticalSeekBar_6, R.id.mEqVerticalSeekBar_7,
            R.id.mEqVerticalSeekBar_8, R.id.mEqVerticalSeekBar_9, R.id.mEqVerticalSeekBar_10};

    @Override
    public int getLayout() {
        return R.layout.fragment_eq2_btr;
    }

    @Override
    public int[] getBarIds() {
        return BAR_IDS_2;
    }

    @Override
    public Float[] bandValues(BtrEqualizerValue v) {
        return new Float[]{v.getV1k(), v.getV2k(), v.getV4k(), v.getV8k(), v.getV16k()};
    }
}
