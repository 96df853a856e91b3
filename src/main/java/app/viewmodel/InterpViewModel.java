/*
 * Holds one TranslateModel, chosen once when the instance is built, and two untyped LiveData slots
 * for errors and translation results. The class itself never posts to those slots, and its
 * onCleared does nothing.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import app.ai.TranslateModel;
import app.state.ServiceHolder;

public class InterpViewModel extends ViewModel {
    public final TranslateModel translateModel;
    public androidx.lifecycle.MutableLiveData errorData;
    public androidx.lifecycle.MutableLiveData translateResult;

    {
        // The overseas flag (chineseLocale) selects TranslateModel(1), otherwise TranslateModel(0), once at construction.
        if (ServiceHolder.instance.chineseLocale) {
            translateModel = new TranslateModel(1);
        } else {
            translateModel = new TranslateModel(0);
        }

    }

    @Override
    public final void onCleared() {
    }

}
