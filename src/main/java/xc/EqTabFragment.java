package xc;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

/** An EQ tab whose state lives in an activity-scoped view model. */
public class EqTabFragment extends Fragment {
    public ViewModel viewModel;
}
