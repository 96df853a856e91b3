package k19pages;

import androidx.fragment.app.Fragment;

public class K19StateFragment extends Fragment {
}
