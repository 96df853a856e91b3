package ja11pages;

import androidx.lifecycle.ViewModel;

/** JA11 EQ tab; the KA17's page on the JA11 view model. */
public class Ja11EqFragment extends ka17fragments.EqFragment {
    @Override
    public Class<? extends ViewModel> viewModelClass() {
        return ja11viewmodel.Ja11StateViewModel.class;
    }
}
