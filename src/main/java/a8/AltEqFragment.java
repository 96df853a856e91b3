package a8;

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

/** The FiiO EQ tab of the K9 types 21 and 27; its state is the activity's DeviceNameViewModel. */
public class AltEqFragment extends EqTabFragment implements EqChangeListener {
    public boolean eqEnabled;
    public TextView stateView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(requireActivity()).get(DeviceNameViewModel.class);
        View view = inflater.inflate(R.layout.fragment_btr7_eq, container, false);
        stateView = view.findViewById(R.id.tv_value);
        return view;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        eqEnabled = isChecked;
        if (stateView != null) stateView.setText(isChecked ? R.string.eq_on : R.string.eq_off);
    }
}
