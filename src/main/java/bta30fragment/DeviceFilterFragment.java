package bta30fragment;

import com.telrizo.controlmoduel.model.bta30.fragment.Bta30ProTxFragment;

/** The BTA30 transmitter (BTA30 Pro) tab, as Bta30ControlActivity names it. */
public class DeviceFilterFragment extends Bta30ProTxFragment {
}
