package a8;

import com.telrizo.controlmoduel.model.k9.fragment.K9StateFragment;

/** The K9 state tab, as K9ControlActivity names it. */
public class PageFragmentAdapter extends K9StateFragment {
}
