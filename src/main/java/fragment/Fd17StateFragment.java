package fragment;

import androidx.fragment.app.Fragment;

public class Fd17StateFragment extends Fragment {
}
