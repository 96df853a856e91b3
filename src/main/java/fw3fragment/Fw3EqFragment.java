package fw3fragment;

import eq.EqTabFragment;

/** FW3 EQ tab. */
public class Fw3EqFragment extends EqTabFragment {
}
