package eqviewmodel;

import eqbase.BaseEqViewModel;
import eqmodel.UsbEqModel;

/** EQ view model of the USB DACs; events carries the EQ on/off state after each change. */
public class UsbEqViewModel extends BaseEqViewModel {
    public UsbEqViewModel() {
        eqModel = new UsbEqModel();
    }

    public void setEnabled(boolean enabled) {
        new Thread(() -> {
            if (((UsbEqModel) eqModel).setEnabled(enabled)) events.postValue(enabled);
        }).start();
    }
}
