package fw3fragment;

import androidx.fragment.app.Fragment;

public class Fw3ExplainFragment extends Fragment {
}
