/*
 * Shows the SP3's name and battery. Both are read from the Sp3ActivityN's view model each time
 * rather than stored in this fragment. refreshTab first queries the device while the view model's
 * controller is not initialized, then redraws through show.
 */
package fb;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.model.sp3N.ui.activity.Sp3ActivityN;

import gb.Sp3ViewModel;

/** SP3 main page: the name and battery the device reported. */
public class MainFragment extends Fragment implements tab.TabProvider {
    public TextView nameView, batteryView;

    @Override
    public String getTitle(android.content.Context context) {
        return context.getString(R.string.new_btr3_state);
    }

    @Override
    public int getTabIcon(boolean grey) {
        return grey ? R.drawable.btn_tab_state_n : R.drawable.btn_tab_state_p;
    }

    @Override
    public int getTabTextColor(boolean grey) {
        return grey ? R.color.white_60 : R.color.new_btr3_bottom_text_color;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This reuses the BT11 general layout, so it must contain both tv_name and tv_battery for
        // show to work.
        View view = inflater.inflate(R.layout.fragment_bt11_general, container, false);
        nameView = view.findViewById(R.id.tv_name);
        batteryView = view.findViewById(R.id.tv_battery);
        show();
        return view;
    }

    public void show() {
        // Nothing is drawn before onCreateView or under another host activity. onCreateView calls
        // show itself once the views exist.
        if (nameView == null || !(getActivity() instanceof Sp3ActivityN)) return;
        Sp3ViewModel model = ((Sp3ActivityN) getActivity()).viewModel;
        nameView.setText(model.name);
        // A negative battery, as before the first reply, leaves the text empty.
        batteryView.setText(model.battery < 0 ? "" : getString(R.string.modelsB_battery, model.battery));
    }

    /** The link is up (the device is asked until it answers) or a reply came in. */
    @Override
    public void refreshTab() {
        if (!(getActivity() instanceof Sp3ActivityN)) return;
        Sp3ViewModel model = ((Sp3ActivityN) getActivity()).viewModel;
        // Until the controller is initialized, every refresh sends a new query.
        if (!model.deviceController.initialized) model.queryState();
        show();
    }
}
