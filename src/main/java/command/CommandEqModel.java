package command;

import android.os.Handler;

import com.telrizo.controlmoduel.bluetooth.service.FiiODeviceCommService;

import h3.ConnectionManager;
import eqmodel.EqModel;
import model.EqBand;
import protocol.ProtocolPacketBuilder;

import java.util.ArrayList;

/**
 * PEQ model of the command-protocol devices (BTR15, Q15, SP3: channel 1; BR13: channel 0). A band
 * goes out as these devices' PEQ frame (channel, band index, gain x10, frequency, Q x100, filter
 * type; see NewBaseDeviceActivity's reset) in a GAIA frame, written by the connection manager's
 * comm service; nothing is sent while no service is bound.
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
        frame[0] = (byte) channel;
        return frame;
    }

    @Override
    public void send(byte[] payload) {
        FiiODeviceCommService service = connectionManager != null ? connectionManager.service : null;
        if (service != null) {
            service.sendBytes(service.deviceType, false, ProtocolPacketBuilder.build(command, payload));
        }
    }
}
