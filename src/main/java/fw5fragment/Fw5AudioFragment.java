package fw5fragment;

import com.telrizo.controlmoduel.model.utws5Control.fragment.Utws5AudioFragment;

/** FW5 audio tab; the UTWS5 page, as FW5 speaks the UTWS5 commands. */
public class Fw5AudioFragment extends Utws5AudioFragment {
}
