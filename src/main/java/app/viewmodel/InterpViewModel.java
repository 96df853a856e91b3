package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import app.ai.TranslateModel;
import app.state.ServiceHolder;

public class InterpViewModel extends ViewModel {
    public final TranslateModel recognizer;
    public androidx.lifecycle.c0_2 resultData;
    public androidx.lifecycle.c0_2 statusData;

    {
        // useLocal selects TranslateModel(1), otherwise TranslateModel(0), once at construction.
        if (ServiceHolder.instance.useLocal) {
            recognizer = new TranslateModel(1);
        } else {
            recognizer = new TranslateModel(0);
        }

    }

    @Override
    public final void onCleared() {
    }

}
