/*
 * TabLayoutMediator calls this once per tab position to set the tab's label from a string resource
 * read through the activity.
 */
package discovery;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.ui.DiscoveryActivity;

/** Names DiscoveryActivity's tabs: Bluetooth devices, then the other (network) devices. */
public final class TabTitleStrategy implements TabLayoutMediator.TabConfigurationStrategy {
    private final DiscoveryActivity activity;

    public TabTitleStrategy(DiscoveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        // Position 0 gets the Bluetooth label; any other position gets the devices label.
        tab.setText(activity.getString(position == 0 ? R.string.home_tab_bluetooth : R.string.home_tab_devices));
    }
}
