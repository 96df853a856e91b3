package eq;

import android.widget.CompoundButton;

import com.telrizo.controlmoduel.R;

import base.BaseFragment;
import listener.EqChangeListener;

/**
 * EQ tab of the Bluetooth (SPP) screens: keeps the state of the screen's EQ box. viewModel is
 * the screen's device view model when it has one.
 */
public class EqTabFragment extends BaseFragment implements EqChangeListener {
    public boolean eqEnabled;
    public Object viewModel;

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        eqEnabled = checked;
    }

    @Override
    public int getTitleId() {
        return R.string.fiio_eq;
    }

    @Override
    public int getIconId(boolean grey) {
        return grey ? R.drawable.btn_q5s_tabbar_eq_n : R.drawable.btn_q5s_tabbar_eq_p;
    }
}
