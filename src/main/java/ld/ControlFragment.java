package ld;

import androidx.fragment.app.Fragment;

/** A tab of the BT11 (USB) screens: refresh re-reads what it shows; title, icon and label colour of its tab. */
public abstract class ControlFragment extends Fragment {
    public abstract void refresh();

    public abstract int getTitleResId();

    public abstract int getIconResId(boolean normal);

    public abstract int getColorResId(boolean normal);
}
