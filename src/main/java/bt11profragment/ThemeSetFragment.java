package bt11profragment;

import androidx.lifecycle.ViewModelProvider;

import bt11proviewmodel.ThemeViewModel;

/** BT11 Pro theme page: the chosen theme is stored in the ThemeViewModel on save. */
public class ThemeSetFragment extends EqFragment {
    @Override
    public void save() {
        super.save();
        new ViewModelProvider(requireActivity()).get(ThemeViewModel.class).themeData.setValue(savedPreset);
    }
}
