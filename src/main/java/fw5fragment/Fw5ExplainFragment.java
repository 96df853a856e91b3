package fw5fragment;

import androidx.fragment.app.Fragment;

public class Fw5ExplainFragment extends Fragment {
}
