package tabs;

import android.content.Context;

/** A tab of the universal device screen: icon and text colour for both states, and its title. */
public interface TabProvider {
    int getTabIcon(boolean grey);

    String getTitle(Context context);

    int getTabColor(boolean grey);
}
