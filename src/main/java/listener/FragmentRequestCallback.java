package listener;

import androidx.fragment.app.Fragment;

public class FragmentRequestCallback extends Fragment {
}
