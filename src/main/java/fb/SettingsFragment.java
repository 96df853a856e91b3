/*
 * Shows the device settings layout as a page and hands its reset button to the host device
 * activity's shared tab click listener, so the activity decides what a tap does; the title is the
 * settings menu string.
 */
package fb;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.base.activity.NewBaseDeviceActivity;

/** SP3 settings page: restoring the factory settings is the screen's reset (btn_reset). */
public class SettingsFragment extends Fragment implements u2.TitleProvider {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_settings, container, false);
        // The host must be a NewBaseDeviceActivity, or this cast throws ClassCastException.
        view.findViewById(R.id.btn_reset).setOnClickListener(((NewBaseDeviceActivity<?, ?>) requireActivity()).tabClickListener);
        return view;
    }

    @Override
    public String getTitle(android.content.Context context) {
        return context.getString(R.string.settingmenu_setting);
    }
}
