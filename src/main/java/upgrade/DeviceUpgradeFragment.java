package upgrade;

import android.view.View;

import com.telrizo.controlmoduel.ota.ui.OtaDescriptionFragment;

/**
 * The upgrade guide of types 7 and 11 in OtaUpgradeActivity: the description pages (local and
 * online guide) of OtaDescriptionFragment, for the deviceType the activity sets.
 */
public class DeviceUpgradeFragment extends OtaDescriptionFragment {
    public int deviceType;

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        setDeviceType(deviceType);
    }
}
