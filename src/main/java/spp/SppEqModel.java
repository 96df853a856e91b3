package spp;

import android.os.Handler;

import eqmodel.EqModel;
import model.EqBand;

import java.util.ArrayList;

/**
 * PEQ model of the SPP devices FW5 (variant 1), K7 (2), UTWS5 (3) and FW3 (0): the band frame of
 * EqModel goes out behind the variant byte.
 */
public class SppEqModel extends EqModel {
    public final int variant;

    public SppEqModel(Handler handler, ArrayList<EqBand> bands, int deviceType, int variant) {
        super(handler, bands, deviceType);
        this.variant = variant;
    }

    @Override
    public byte[] encodeBand(int preset, int index, EqBand band) {
        byte[] frame = super.encodeBand(preset, index, band);
        byte[] data = new byte[frame.length + 1];
        data[0] = (byte) variant;
        System.arraycopy(frame, 0, data, 1, frame.length);
        return data;
    }
}
