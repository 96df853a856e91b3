package tabs;

import androidx.fragment.app.Fragment;

public class TabFragment extends Fragment {
}
