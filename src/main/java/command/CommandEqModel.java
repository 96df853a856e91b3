package command;

import android.os.Handler;

import com.telrizo.controlmoduel.bluetooth.builder.Utws5CommandBuilder;
import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;

import eqmodel.EqModel;
import model.EqBand;
import protocol.ProtocolPacketBuilder;

import java.util.ArrayList;

/**
 * PEQ model of the command-protocol devices (BTR15, Q15, SP3: channel 1; BR13: channel 0). A band
 * goes out as these devices' PEQ frame (channel, band index, gain x10, frequency, Q x100, filter
 * type; see NewBaseDeviceActivity's reset) in a GAIA frame (BR13 and Q15: vendor 001D, as their
 * screens' Utws5CommandBuilder frames; the others 000A), sent as these screens' frames go:
 * CommMSGController's out-box (393217), which the RFCOMM comm service or the GATT link writes.
 */
public class CommandEqModel extends EqModel {
    public final int channel;

    public CommandEqModel(Handler handler, ArrayList<EqBand> bands, int deviceType, int channel) {
        super(handler, bands, deviceType);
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
        CommMSGController.getmInstance().dispatchOutMessage(393217, deviceType == 25 || deviceType == 26
                ? Utws5CommandBuilder.buildBytes(command, payload) : ProtocolPacketBuilder.build(command, payload));
    }
}
