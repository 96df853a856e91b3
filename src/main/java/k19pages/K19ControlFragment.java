package k19pages;

import androidx.fragment.app.Fragment;

public class K19ControlFragment extends Fragment {
}
