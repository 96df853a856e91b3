package ub;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.telrizo.controlmoduel.R;

import tab.TabProvider;

/**
 * Settings tab of the BLE screens (BTR15, SP3 N, BT11, universal); opened outside the tab list
 * it is the full settings page. Its rows are the screen's setting item views, added to rows.
 */
public class Btr15SettingsFragment extends Fragment implements TabProvider {
    public LinearLayout rows;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rows = new LinearLayout(requireContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        return rows;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.settingmenu_setting);
    }

    @Override
    public int getTabIcon(boolean grey) {
        return grey ? R.drawable.btn_tab_state_n : R.drawable.btn_tab_state_p;
    }

    @Override
    public int getTabTextColor(boolean grey) {
        return grey ? R.color.white_60 : R.color.new_btr3_bottom_text_color;
    }
}
