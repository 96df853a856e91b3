package jb;

import androidx.lifecycle.ViewModel;

/** Tiny EQ tab; the KA17's page on the Tiny view model. */
public class EqFragment extends ka17fragments.EqFragment {
    @Override
    public Class<? extends ViewModel> viewModelClass() {
        return lb.TinyViewModel.class;
    }
}
