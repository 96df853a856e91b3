package n6;

import android.content.Context;

import androidx.fragment.app.Fragment;

/** A BTR7 tab: its icon (normal or pressed) and title for the tab bar and toolbar. */
public abstract class TabFragment extends Fragment {
    public abstract int getTabIconResId(boolean normal);

    public abstract int getTitleRes();

    public String getTabTitle() {
        Context context = getContext();
        return context != null ? context.getString(getTitleRes()) : "";
    }
}
