package tabs;

import androidx.fragment.app.Fragment;

public class AudioFragment extends Fragment {
}
