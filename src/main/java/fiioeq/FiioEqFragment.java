package fiioeq;

import xc.EqTabFragment;

/** The FiiO EQ tab as the BR13 screen names it. */
public class FiioEqFragment extends EqTabFragment {
}
