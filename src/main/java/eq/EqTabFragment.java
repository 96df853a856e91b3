package eq;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.telrizo.controlmoduel.R;

import ad.DeviceNameViewModel;
import base.BaseFragment;
import xd.EqChangeListener;

/**
 * EQ tab of the Bluetooth (SPP) screens: keeps the state of the screen's EQ box. viewModel is
 * the screen's EQ view model (viewModelClass), which takes the replies while the tab shows.
 */
public class EqTabFragment extends BaseFragment implements EqChangeListener {
    public boolean eqEnabled;
    public Object viewModel;

    public Class<? extends ViewModel> viewModelClass() {
        return DeviceNameViewModel.class;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(requireActivity()).get(viewModelClass());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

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
