package sp3fragment;

import androidx.fragment.app.Fragment;

public class Sp3EqFragment extends Fragment {
}
