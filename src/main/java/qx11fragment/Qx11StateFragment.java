package qx11fragment;

import androidx.fragment.app.Fragment;

public class Qx11StateFragment extends Fragment {
}
