package ka15fragment;

import androidx.lifecycle.ViewModel;

/** KA15 EQ tab; the KA17's page on the KA15 view model. */
public class EqualizerFragment extends ka17fragments.EqFragment {
    @Override
    public Class<? extends ViewModel> viewModelClass() {
        return viewmodel.SettingsViewModel.class;
    }
}
