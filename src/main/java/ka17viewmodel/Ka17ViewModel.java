package ka17viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import ka17model.Ka17CommandModel;

/** EQ and switch state of a KA-line dongle screen, and the model that sends its commands. */
public class Ka17ViewModel extends ViewModel {
    public Object model = new Ka17CommandModel();
    public final MutableLiveData<Boolean> eqEnabled = new MutableLiveData<>(false);
    public final MutableLiveData<Integer> eqValue = new MutableLiveData<>(0);
    public final MutableLiveData<Boolean> switchState = new MutableLiveData<>(false);

    /** Picks an EQ preset; it is sent only while EQ is on. */
    public void selectEq(int value) {
        eqValue.setValue(value);
        if (Boolean.TRUE.equals(eqEnabled.getValue())) ((Ka17CommandModel) model).setEq(value);
    }
}
