package bandmodel;

import android.os.Handler;

import h3.ConnectionManager;
import eqmodel.EqModel;
import model.EqBand;

import java.util.ArrayList;

/**
 * PEQ model of the K9 family and Q7 (device types 12, 15, 20, 21, 27): a band goes out as
 * CMD_PEQ_BAND, which the family's command builder (K9CommandBuilder) frames as its EQ parameter
 * command 0x0409 with the band number and gain.
 */
public class ControlBandModel extends EqModel {
    public final ConnectionManager connectionManager;

    public ControlBandModel(ConnectionManager connectionManager, Handler handler, ArrayList<EqBand> bands, int deviceType) {
        super(handler, bands, deviceType);
        this.connectionManager = connectionManager;
    }

    @Override
    public byte[] encodeBand(int preset, int index, EqBand band) {
        return encodeGain(index, band);
    }
}
