package sp3fragment;

import androidx.lifecycle.ViewModel;

import eqmodel.EqViewModel;
import equalizer.BaseEqFragment;

/** SP3 EQ tab; its view model is the screen's EqViewModel. */
public class Sp3EqFragment extends BaseEqFragment {
    @Override
    public Class<? extends ViewModel> viewModelClass() {
        return EqViewModel.class;
    }
}
