package equalizer;

import android.widget.CompoundButton;

import eq.EqTabFragment;

/** The SP3 EQ tab base: follows the screen's EQ box. */
public class BaseEqFragment extends EqTabFragment {
    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        super.onCheckedChanged(button, checked);
    }
}
