package utwsfragment;

import com.telrizo.controlmoduel.model.utwsControl.fragment.UtwsAboutFragment;

/** The UTWS explain tab, as UtwsControlActivity names it. */
public class ExplainFragment extends UtwsAboutFragment {
}
