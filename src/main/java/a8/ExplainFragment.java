package a8;

import com.telrizo.controlmoduel.model.k9.fragment.K9AboutFragment;

/** The K9 explain tab, as K9ControlActivity names it. */
public class ExplainFragment extends K9AboutFragment {
}
