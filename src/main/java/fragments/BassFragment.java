package fragments;

import androidx.fragment.app.Fragment;

public class BassFragment extends Fragment {
}
