package providers;

import android.content.Context;

/** A bottom tab of the K19 screen: its icon, label and label colour for both states. */
public interface TabProvider {
    int getIconRes(boolean grey);

    String getTabText(Context context);

    int getTextColorRes(boolean grey);
}
