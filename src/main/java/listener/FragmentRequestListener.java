package listener;

import androidx.fragment.app.Fragment;

public class FragmentRequestListener extends Fragment {
}
