package effects;

import android.content.Context;

import providers.TabProvider;

/** K19 ambient sound page: the new-style screens' ambient sound row (ub.AmbientFragment), on K19's tab. */
public class AmbientFragment extends ub.AmbientFragment implements TabProvider {
    @Override
    public int getIconRes(boolean grey) {
        return getTabIcon(grey);
    }

    @Override
    public String getTabText(Context context) {
        return getTitle(context);
    }

    @Override
    public int getTextColorRes(boolean grey) {
        return getTabTextColor(grey);
    }
}
