package sp3fragment;

import fw3fragment.Fw3ExplainFragment;

/** SP3 explain tab; the FW3 page. */
public class Sp3ExplainFragment extends Fw3ExplainFragment {
}
