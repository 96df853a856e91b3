package eqmodel;

import android.os.Handler;

import base.EqModelBase;
import ble.BleManager;
import com.telrizo.controlmoduel.utils.BTR3Utils;
import model.EqBand;

import java.util.ArrayList;

/**
 * PEQ model of a connected device: a committed band goes to the device as one command through
 * BleManager to CommMSGController, whose send builder for deviceType frames it; replies reach the
 * screen's handler (added to BleManager's listeners here, removed by the screen on destroy).
 * Payload (9 bytes, values big-endian): preset index, band index, gain x10 (signed), frequency in
 * Hz, Q x100, filter type (0 unless filterSupported).
 */
public class EqModel extends EqModelBase {
    /** CommMSGController's send-command message (V_TO_C_SEND_COMMAND) and the PEQ band command. */
    public static final int VENDOR = 327681;
    public static final int CMD_PEQ_BAND = 0x0104;

    public final Handler handler;
    public final int deviceType;
    public final BleManager bleManager;
    public boolean filterSupported;
    public int command = CMD_PEQ_BAND;

    public EqModel(Handler handler, ArrayList<EqBand> bands, int deviceType) {
        super(bands);
        this.handler = handler;
        this.deviceType = deviceType;
        bleManager = BleManager.getInstance();
        if (bleManager.listeners != null && !bleManager.listeners.contains(handler)) {
            bleManager.listeners.add(handler);
        }
        // the device type's send builder, as its control screen installs it (V_TO_C_INIT_SENDBUILDER)
        bleManager.dispatch(null, 327682, deviceType, -1);
    }

    @Override
    public void saveSelection(int selectedIndex, int curUseIndex, String version) {
        send(encodeBand(curUseIndex, selectedIndex, bands.get(selectedIndex)));
    }

    public byte[] encodeBand(int preset, int index, EqBand band) {
        int gain = Math.round(band.gain * 10);
        int q = Math.round(band.q * 100);
        return new byte[]{(byte) preset, (byte) index, (byte) (gain >> 8), (byte) gain,
                (byte) (band.frequency >> 8), (byte) band.frequency, (byte) (q >> 8), (byte) q,
                (byte) (filterSupported ? band.filterType : 0)};
    }

    /**
     * The band as the K9 and UTWS5 families' EQ code sends it: band number (1-10), then gain * 60
     * in two bytes (BTR3Utils).
     */
    public static byte[] encodeGain(int index, EqBand band) {
        byte[] gain = BTR3Utils.toBytes(BTR3Utils.toHexString(band.gain));
        return new byte[]{(byte) (index + 1), gain[0], gain[1]};
    }

    public void send(byte[] payload) {
        bleManager.send(payload, VENDOR, command, -1);
    }
}
