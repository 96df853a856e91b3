package tabfragment;

import androidx.fragment.app.Fragment;

public class BaseTabFragment extends Fragment {
}
