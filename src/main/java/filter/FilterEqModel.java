package filter;

import android.os.Handler;

import eqmodel.EqModel;
import model.EqBand;

import java.util.ArrayList;

/** PEQ model of device type 108, which always takes the band's filter type. */
public class FilterEqModel extends EqModel {
    public FilterEqModel(Handler handler, ArrayList<EqBand> bands, int deviceType) {
        super(handler, bands, deviceType);
        filterSupported = true;
    }
}
