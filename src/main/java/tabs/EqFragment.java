package tabs;

import eq.EqTabFragment;

/** K7 EQ tab; the EQ page of the Bluetooth screens. */
public class EqFragment extends EqTabFragment {
}
