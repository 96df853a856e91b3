package equalizer;

import androidx.fragment.app.Fragment;

public class BaseEqFragment extends Fragment {
}
