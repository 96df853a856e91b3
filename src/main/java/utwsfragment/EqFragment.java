package utwsfragment;

import com.telrizo.controlmoduel.model.utwsControl.fragment.UtwsEqFragment;

/** The UTWS EQ tab, as UtwsControlActivity names it. */
public class EqFragment extends UtwsEqFragment {
}
