package sp3fragment;

import equalizer.BaseEqFragment;

/** SP3 EQ tab. */
public class Sp3EqFragment extends BaseEqFragment {
}
