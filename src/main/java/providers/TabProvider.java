package providers;

import android.content.Context;

/** A bottom tab of the K19 screen: its icon, label and label colour for both states (as tab.TabProvider's). */
public interface TabProvider extends tab.TabProvider {
    @Override
    default int getTabIcon(boolean grey) {
        return getIconRes(grey);
    }

    @Override
    default int getTabTextColor(boolean grey) {
        return getTextColorRes(grey);
    }

    int getIconRes(boolean grey);

    String getTabText(Context context);

    int getTextColorRes(boolean grey);
}
