package bta30fragment;

import com.telrizo.controlmoduel.model.bta30.fragment.Bta30AboutFragment;

/** The BTA30 explain tab, as Bta30ControlActivity names it. */
public class Bta30ExplainFragment extends Bta30AboutFragment {
}
