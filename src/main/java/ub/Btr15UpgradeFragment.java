package ub;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telrizo.controlmoduel.R;

import u2.TitleProvider;

/**
 * Firmware upgrade page of the BLE screens, shown outside the tabs when a new firmware is found;
 * the screen's upgrade button (visible only on this page) starts the upgrade.
 */
public class Btr15UpgradeFragment extends Fragment implements TitleProvider {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(requireContext());
        text.setText(R.string.ota_detect_new_firmware);
        return text;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.ota_online_upgrade);
    }
}
