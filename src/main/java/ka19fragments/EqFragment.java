package ka19fragments;

import androidx.lifecycle.ViewModel;

/** KA19 EQ tab; the KA17's page on the KA19 view model. */
public class EqFragment extends ka17fragments.EqFragment {
    @Override
    public Class<? extends ViewModel> viewModelClass() {
        return ka19viewmodel.Ka19ViewModel.class;
    }
}
