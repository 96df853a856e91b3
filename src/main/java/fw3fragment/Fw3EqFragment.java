package fw3fragment;

import androidx.fragment.app.Fragment;

public class Fw3EqFragment extends Fragment {
}
