package qx11fragment;

import androidx.lifecycle.ViewModel;

/** QX11 EQ tab; the KA17 page on the QX11 view model. */
public class Qx11EqFragment extends ka17fragments.EqFragment {
    @Override
    public Class<? extends ViewModel> viewModelClass() {
        return qx11viewmodel.Qx11StateViewModel.class;
    }
}
