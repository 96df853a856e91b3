package eq;

import androidx.fragment.app.Fragment;

public class EqTabFragment extends Fragment {
}
