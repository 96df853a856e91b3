package transaction;

import androidx.fragment.app.Fragment;

public class FragmentSwitcher extends Fragment {
}
