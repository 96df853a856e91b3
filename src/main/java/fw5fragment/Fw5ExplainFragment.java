package fw5fragment;

import com.telrizo.controlmoduel.model.utws5Control.fragment.Utws5AboutFragment;

/** FW5 explain tab; the UTWS5 page. */
public class Fw5ExplainFragment extends Utws5AboutFragment {
}
