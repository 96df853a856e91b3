/*
 * Control page of the universal screen, built on the device settings layout. Its reset button goes
 * to the host NewBaseDeviceActivity's shared tabClickListener, and the page also supplies the
 * tab's icon, title and text color.
 */
package fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;


import com.telrizo.controlmoduel.R;

import tab.TabProvider;
import u2.TitleProvider;

/** Control page of the universal device screen, opened from the control button: restoring the factory settings is the screen's reset (btn_reset). */
public class MainFragment extends Fragment implements TabProvider, TitleProvider {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_settings, container, false);
        // The host must be a NewBaseDeviceActivity or this cast throws. The activity's listener,
        // not this page, decides what the reset does.
        view.findViewById(R.id.btn_reset).setOnClickListener(((com.telrizo.controlmoduel.base.activity.NewBaseDeviceActivity<?, ?>) requireActivity()).tabClickListener);
        return view;
    }

    @Override
    public int getTabIcon(boolean grey) {
        // Grey picks the n state icon, otherwise the p one.
        return grey ? R.drawable.btn_tab_state_n : R.drawable.btn_tab_state_p;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.settingmenu_setting);
    }

    @Override
    public int getTabTextColor(boolean grey) {
        return grey ? R.color.white_60 : R.color.new_btr3_bottom_text_color;
    }
}
