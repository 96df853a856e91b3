package fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import androidx.lifecycle.ViewModelProvider;

import com.telrizo.controlmoduel.R;

import command.CommandViewModel;
import tab.TabProvider;
import u2.TitleProvider;

/** Settings page of the universal device screen. */
public class SettingsFragment extends Fragment implements TabProvider, TitleProvider {
    /** What the page's rows send through. */
    public static final class Holder {
        public Object viewModel;
    }

    public final Holder holder = new Holder();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        holder.viewModel = new ViewModelProvider(requireActivity()).get(CommandViewModel.class);
        return inflater.inflate(R.layout.fragment_usb_explain, container, false);
    }

    @Override
    public int getTabIcon(boolean grey) {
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
