package command;

import android.os.Handler;

import h3.ConnectionManager;
import eqmodel.EqModel;
import model.EqBand;

import java.util.ArrayList;

/**
 * PEQ model of the command-protocol devices (BTR15, Q15, SP3: channel 1; BR13: channel 0). The
 * band frame of EqModel goes out behind the channel byte.
 */
public class CommandEqModel extends EqModel {
    public final ConnectionManager connectionManager;
    public final int channel;

    public CommandEqModel(ConnectionManager connectionManager, Handler handler, ArrayList<EqBand> bands, int channel) {
        super(handler, bands, -1);
        this.connectionManager = connectionManager;
        this.channel = channel;
    }

    @Override
    public byte[] encodeBand(int preset, int index, EqBand band) {
        byte[] frame = super.encodeBand(preset, index, band);
        byte[] data = new byte[frame.length + 1];
        data[0] = (byte) channel;
        System.arraycopy(frame, 0, data, 1, frame.length);
        return data;
    }
}
