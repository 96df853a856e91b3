package ka13fragment;

import q11fragment.Q11StateFragment;

/** State tab; the same page as the Q11's. */
public class StateFragment extends Q11StateFragment {
}
