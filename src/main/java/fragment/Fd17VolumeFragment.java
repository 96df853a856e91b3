package fragment;

import androidx.lifecycle.ViewModel;

/** FD17 volume tab: the KA17 EQ preset page on the FD17 view model; the screen's switch turns it on. */
public class Fd17VolumeFragment extends ka17fragments.EqFragment {
    @Override
    public Class<? extends ViewModel> viewModelClass() {
        return viewmodel.Fd17ViewModel.class;
    }
}
