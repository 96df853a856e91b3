package sp3fragment;

import fw3fragment.Fw3StateFragment;

/** SP3 state tab; the FW3 page. */
public class Sp3StateFragment extends Fw3StateFragment {
}
