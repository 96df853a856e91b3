package utwsfragment;

import com.telrizo.controlmoduel.model.utwsControl.fragment.UtwsStateFragment;

/** The UTWS state tab, as UtwsControlActivity names it. */
public class StateFragment extends UtwsStateFragment {
}
