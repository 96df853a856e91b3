package upgrade;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.ota.ui.OtaUpgradeActivity;

/** The upgrade guide of the UTWS earphones (types 7 and 11): how to put them in upgrade mode. */
public class DeviceUpgradeFragment extends Fragment {
    public int deviceType;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView image = new ImageView(inflater.getContext());
        image.setAdjustViewBounds(true);
        image.setImageResource(((OtaUpgradeActivity) requireActivity()).isChineseLocale()
                ? R.drawable.img_ota_upgrade_guide_cn : R.drawable.img_ota_upgrade_guide_en);
        return image;
    }
}
