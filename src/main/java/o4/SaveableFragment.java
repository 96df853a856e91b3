package o4;

import androidx.fragment.app.Fragment;

/** A BT11 sub-page whose changes the toolbar's save button stores. */
public abstract class SaveableFragment extends Fragment {
    public abstract void save();
}
