package tabs;

import androidx.fragment.app.Fragment;

public class EqFragment extends Fragment {
}
