package eq;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.model.utws5Control.fragment.Utws5EqFragment;

import ad.DeviceNameViewModel;
import base.BaseFragment;
import xd.EqChangeListener;

/**
 * EQ tab of the Bluetooth (SPP) screens: keeps the state of the screen's EQ box. viewModel is
 * the screen's EQ view model (viewModelClass), which takes the replies while the tab shows. With
 * DeviceNameViewModel (FW3, FW5, K7, which speak UTWS5's EQ commands) the tab shows the UTWS5
 * family's EQ page, which the replies and the EQ box reach.
 */
public class EqTabFragment extends BaseFragment implements EqChangeListener {
    public boolean eqEnabled;
    public Object viewModel;
    public Utws5EqFragment page;

    public Class<? extends ViewModel> viewModelClass() {
        return DeviceNameViewModel.class;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(requireActivity()).get(viewModelClass());
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (viewModel instanceof DeviceNameViewModel) {
            Object existing = getChildFragmentManager().findFragmentById(R.id.ll_spp_tab);
            page = existing instanceof Utws5EqFragment ? (Utws5EqFragment) existing : new Utws5EqFragment();
            ((DeviceNameViewModel) viewModel).page = page;
            if (existing != page) getChildFragmentManager().beginTransaction().add(R.id.ll_spp_tab, page).commit();
        }
        return view;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        eqEnabled = checked;
        if (page != null && button.isPressed()) page.onCheckedChanged(button, checked);   // a tap, not the mirrored state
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
