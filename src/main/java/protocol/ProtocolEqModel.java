package protocol;

import android.os.Handler;

import eqmodel.EqModel;
import model.EqBand;

import java.util.ArrayList;

/** PEQ model of the BTR7 (device type 18). */
public class ProtocolEqModel extends EqModel {
    public ProtocolEqModel(Handler handler, ArrayList<EqBand> bands, int deviceType) {
        super(handler, bands, deviceType);
    }
}
