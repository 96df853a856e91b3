package tabs;

import androidx.fragment.app.Fragment;

/** A bottom tab of the K7 screen: its title and its icon in both states. */
public abstract class TabFragment extends Fragment {
    public abstract int getTitleRes();

    public abstract int getIconRes(boolean grey);
}
