package bta30fragment;

import com.telrizo.controlmoduel.model.bta30.fragment.Bta30TxFragment;

/** The BTA30 transmitter tab, as Bta30ControlActivity names it. */
public class Bta30FilterFragment extends Bta30TxFragment {
}
