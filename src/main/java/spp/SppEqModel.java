package spp;

import android.os.Handler;

import com.telrizo.controlmoduel.bluetooth.builder.Utws5CommandBuilder;

import eqmodel.EqModel;
import model.EqBand;

import java.util.ArrayList;

/**
 * PEQ model of the SPP devices FW5 (variant 1), K7 (2), UTWS5 (3) and FW3 (0), which share
 * Utws5CommandBuilder: a band goes out as the set-EQ-parameter command with the band number and
 * gain, as Utws5EqModel sends it.
 */
public class SppEqModel extends EqModel {
    public final int variant;

    public SppEqModel(Handler handler, ArrayList<EqBand> bands, int deviceType, int variant) {
        super(handler, bands, deviceType);
        this.variant = variant;
        command = Utws5CommandBuilder.UTWS5_COMMAND_SET_EQ_PARAMETER;
    }

    @Override
    public byte[] encodeBand(int preset, int index, EqBand band) {
        return encodeGain(index, band);
    }
}
