package lb;

import androidx.lifecycle.MutableLiveData;

import ka17viewmodel.Ka17ViewModel;
import kb.TinyController;

/** Tiny EQ state: stateData is EQ on/off, valueData the preset, controller sends it. */
public class TinyViewModel extends Ka17ViewModel {
    public final MutableLiveData<Boolean> stateData = eqEnabled;
    public final MutableLiveData<Integer> valueData = eqValue;
    public final Object controller;

    public TinyViewModel() {
        model = controller = new TinyController();
    }
}
