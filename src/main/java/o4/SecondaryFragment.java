package o4;

import androidx.fragment.app.Fragment;

/** A BT11 sub-page opened from another page; the save button confirms it and returns. */
public abstract class SecondaryFragment extends Fragment {
    public abstract void confirm();
}
