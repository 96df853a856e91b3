package qx11viewmodel;

import androidx.lifecycle.MutableLiveData;

import ka17viewmodel.Ka17ViewModel;

/** QX11 EQ state; stateLiveData is EQ on/off. */
public class Qx11StateViewModel extends Ka17ViewModel {
    public final MutableLiveData<Boolean> stateLiveData = eqEnabled;
}
