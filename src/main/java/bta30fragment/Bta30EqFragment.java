package bta30fragment;

import com.telrizo.controlmoduel.model.bta30.fragment.Bta30RxFragment;
import bta30controller.Bta30EqController;
import core.DeviceController;

/** The BTA30 receiver tab, as Bta30ControlActivity names it. */
public class Bta30EqFragment extends Bta30RxFragment {
    @Override
    public DeviceController createController() {
        return new Bta30EqController(this);
    }
}
