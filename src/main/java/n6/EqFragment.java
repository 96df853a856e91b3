package n6;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.telrizo.controlmoduel.R;

import ad.DeviceNameViewModel;
import xc.EqTabFragment;
import xd.EqChangeListener;

/** BTR7 EQ tab; its state is the activity's DeviceNameViewModel, the EQ switch sits in the toolbar. It asks the EQ state (1049) when opened and sets it (1032). */
public class EqFragment extends EqTabFragment implements EqChangeListener {
    public boolean eqEnabled;
    public TextView stateView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(requireActivity()).get(DeviceNameViewModel.class);
        View view = inflater.inflate(R.layout.fragment_btr7_eq, container, false);
        stateView = view.findViewById(R.id.tv_value);
        ((DeviceNameViewModel) viewModel).controller.sendCommand(DeviceNameViewModel.GET_EQ_ENABLE, new byte[0]);
        ((DeviceNameViewModel) viewModel).eqEnabled.observe(getViewLifecycleOwner(), on -> stateView.setText(Boolean.TRUE.equals(on) ? R.string.eq_on : R.string.eq_off));
        return view;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        eqEnabled = isChecked;
        ((DeviceNameViewModel) viewModel).controller.sendCommand(1032, new byte[]{(byte) (isChecked ? 1 : 0)});   // the toolbar's EQ box, tapped
        if (stateView != null) stateView.setText(isChecked ? R.string.eq_on : R.string.eq_off);
    }
}
