package k19pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.base.activity.NewBaseDeviceActivity;


/** K19 control page, opened from the control button: restoring the factory settings is the screen's reset (btn_reset). */
public class K19ControlFragment extends K19TabFragment {
    @Override
    public int getTitleRes() {
        return R.string.settingmenu_setting;
    }

    @Override
    public int getIconRes(boolean grey) {
        return grey ? R.drawable.btn_tab_state_n : R.drawable.btn_tab_state_p;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_device_settings;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        view.findViewById(R.id.btn_reset).setOnClickListener(((NewBaseDeviceActivity<?, ?>) requireActivity()).tabClickListener);
        return view;
    }
}
