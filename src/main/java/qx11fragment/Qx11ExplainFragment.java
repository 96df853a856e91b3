package qx11fragment;

import androidx.fragment.app.Fragment;

public class Qx11ExplainFragment extends Fragment {
}
