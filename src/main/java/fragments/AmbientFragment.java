package fragments;

import androidx.fragment.app.Fragment;

public class AmbientFragment extends Fragment {
}
