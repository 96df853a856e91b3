package ja11viewmodel;

import androidx.lifecycle.MutableLiveData;

import ja11model.Ja11CommandModel;
import ka17viewmodel.Ka17ViewModel;

/** JA11 EQ state; eqIndex is the chosen preset, syncEqState re-sends it after a switch. */
public class Ja11StateViewModel extends Ka17ViewModel {
    public final MutableLiveData<Integer> eqIndex = eqValue;

    public Ja11StateViewModel() {
        model = new Ja11CommandModel();
    }

    public void syncEqState() {
        eqEnabled.setValue(eqEnabled.getValue());
        eqIndex.setValue(eqIndex.getValue());
    }
}
