/*
 * Shows the BT11's battery and volume. setBattery and setVolume store each value and redraw
 * through show. refreshTab asks the Bt11Activity's view model to query the device until its
 * controller reports it is initialized.
 */
package f4;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.model.bt11.ui.activity.Bt11Activity;

import tab.TabProvider;
import u2.TitleProvider;

/** BT11 general tab: battery and volume as the device reports them. */
public class GeneralFragment extends Fragment implements TabProvider, TitleProvider {
    public TextView batteryView, volumeView;
    /**
     * -1 marks a value the device has not reported yet. show leaves the text empty for any
     * negative value.
     */
    public int battery = -1, volume = -1;
    public boolean loading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bt11_general, container, false);
        batteryView = view.findViewById(R.id.tv_battery);
        volumeView = view.findViewById(R.id.tv_volume);
        show();
        return view;
    }

    public void setBattery(int value) {
        battery = value;
        show();
    }

    public void setVolume(int value) {
        volume = value;
        show();
    }

    public void setLoading(boolean value) {
        loading = value;
    }

    public void show() {
        // Before onCreateView the views are null, so only the stored values change. onCreateView
        // calls show, so values set earlier appear once the view is built.
        if (batteryView == null) return;
        // For example, battery 80 fills the modelsB_battery format string, while -1 gives an empty
        // line.
        batteryView.setText(battery < 0 ? "" : getString(R.string.modelsB_battery, battery));
        volumeView.setText(volume < 0 ? "" : getString(R.string.modelsB_volume, volume));
    }

    /** The link is up: the device is asked until it answers. */
    @Override
    public void refreshTab() {
        // Nothing is sent when the host is not a Bt11Activity or the controller is already
        // initialized. Each refresh before the first answer sends the query again.
        if (getActivity() instanceof Bt11Activity && !((Bt11Activity) getActivity()).viewModel.deviceController.initialized) {
            ((Bt11Activity) getActivity()).viewModel.queryState();
        }
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.new_btr3_state);
    }

    @Override
    public int getTabIcon(boolean normal) {
        return normal ? R.drawable.btn_tab_state_n : R.drawable.btn_tab_state_p;
    }

    @Override
    public int getTabTextColor(boolean normal) {
        // The normal state uses the 60% white color; otherwise the bottom-bar text color is used.
        return normal ? R.color.white_60 : R.color.new_btr3_bottom_text_color;
    }
}
