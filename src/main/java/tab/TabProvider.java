package tab;

import android.content.Context;

import u2.TitleProvider;

/**
 * A tab page of the BLE device screens (NewBaseDeviceActivity: BTR15, SP3 N, BT11, universal):
 * its bottom-bar icon, label and label colour, grey for a tab not shown, and refreshTab, which
 * the screen calls to have the shown tab ask the device again.
 */
public interface TabProvider extends TitleProvider {
    int getTabIcon(boolean grey);

    /** The label; the page's title unless the page says otherwise. */
    default String getTabTitle(Context context) {
        return getTitle(context);
    }

    int getTabTextColor(boolean grey);

    default void refreshTab() {
    }
}
