package bta30fragment;

import com.telrizo.controlmoduel.model.bta30.fragment.Bta30ProRxFragment;
import bta30controller.DeviceEqController;
import core.DeviceController;

/** The BTA30 receiver (BTA30 Pro) tab, as Bta30ControlActivity names it. */
public class DeviceEqFragment extends Bta30ProRxFragment {
    @Override
    public DeviceController createController() {
        return new DeviceEqController(this);
    }
}
