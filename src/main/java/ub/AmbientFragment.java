package ub;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.model.universal.ui.itemView.ItemAmbientSoundView;

import tab.TabProvider;

/** Ambient sound tab of the BLE screens (BTR15, SP3 N, BT11, universal): the ambient sound row. */
public class AmbientFragment extends Fragment implements TabProvider {
    public ItemAmbientSoundView ambientView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ambientView = new ItemAmbientSoundView(requireContext());
        return ambientView;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.utws5_ambient_sound);
    }

    @Override
    public int getTabIcon(boolean grey) {
        return grey ? R.drawable.btn_tab_voice_n : R.drawable.btn_tab_voice_p;
    }

    @Override
    public int getTabTextColor(boolean grey) {
        return grey ? R.color.white_60 : R.color.new_btr3_bottom_text_color;
    }
}
