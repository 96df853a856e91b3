package defaulteq;

import android.os.Handler;

import eqmodel.EqModel;
import model.EqBand;

import java.util.ArrayList;

/** PEQ model of every device type without its own model. */
public class DefaultEqModel extends EqModel {
    public DefaultEqModel(Handler handler, ArrayList<EqBand> bands, int deviceType) {
        super(handler, bands, deviceType);
    }
}
