/*
 * Fills the radio group with PRESETS numbered buttons and checks the one stored in the
 * activity-scoped view model. Each new choice goes to that model as the button's position in the
 * group. Subclasses swap the view model by overriding viewModelClass.
 */
package ka17fragments;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.telrizo.controlmoduel.R;

import fragments.BaseFragment;
import ka17viewmodel.Ka17ViewModel;

/** EQ tab of the KA-line dongles: one button per preset; the screen's switch turns EQ on. */
public class EqFragment extends BaseFragment {
    public static final int PRESETS = 10;
    public RadioGroup presetGroup;

    /** The screen's view model class; it must extend Ka17ViewModel. */
    public Class<? extends ViewModel> viewModelClass() {
        return Ka17ViewModel.class;
    }

    public Ka17ViewModel viewModel() {
        // The cast fails unless viewModelClass returns Ka17ViewModel or a subclass of it.
        return (Ka17ViewModel) new ViewModelProvider(requireActivity()).get(viewModelClass());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_dongle_eq;
    }

    @Override
    public void initViews(View view) {
        presetGroup = (RadioGroup) view.findViewById(R.id.rg_eq);
        for (int i = 0; i < PRESETS; i++) {
            RadioButton button = new RadioButton(getContext());
            // Generated ids let the checked-change listener find each button and turn it back into
            // a position.
            button.setId(View.generateViewId());
            button.setText(String.valueOf(i + 1));
            presetGroup.addView(button);
        }
        Integer current = viewModel().eqValue.getValue();
        // The stored preset is checked before the listener is attached, so restoring it does not
        // call selectEq; a stored index of PRESETS or more leaves every button unchecked.
        if (current != null && current < PRESETS) ((RadioButton) presetGroup.getChildAt(current)).setChecked(true);
        presetGroup.setOnCheckedChangeListener((group, id) -> viewModel().selectEq(group.indexOfChild(group.findViewById(id))));
    }

    @Override
    public int getTitleRes() {
        return R.string.fiio_eq;
    }

    @Override
    public int getIconRes(boolean grey) {
        return grey ? R.drawable.btn_q5s_tabbar_eq_n : R.drawable.btn_q5s_tabbar_eq_p;
    }
}
