package n6;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.telrizo.controlmoduel.FiiOControlCenter;

/** A BTR7 tab: its icon (normal or pressed) and title for the tab bar and toolbar. */
public abstract class TabFragment extends Fragment {
    public abstract int getTabIconResId(boolean normal);

    public abstract int getTitleRes();

    public String getTabTitle() {
        // before the tab is attached (the screen labels its tabs at once) the app's context serves
        Context context = getContext() != null ? getContext() : FiiOControlCenter.getContext();
        return context != null ? context.getString(getTitleRes()) : "";
    }
}
