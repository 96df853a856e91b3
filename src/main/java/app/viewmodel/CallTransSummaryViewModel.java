/*
 * Exposes the state and results of a call summary model chosen at construction by the locale flag.
 * The model is stopped when the view model is cleared.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selviro.ai.data.SimulInterpListItem;
import com.selviro.ai.data.StateInfo;

import app.ai.AiCallModel;
import app.ai.AiChatCallModel;
import app.ai.CallModel;
import app.state.ServiceHolder;

import java.util.List;

public class CallTransSummaryViewModel extends ViewModel {
    public androidx.lifecycle.MutableLiveData<Boolean> loadingData;
    public androidx.lifecycle.MutableLiveData<StateInfo> stateInfo;
    public androidx.lifecycle.MutableLiveData<List<SimulInterpListItem>> listData;
    public androidx.lifecycle.MutableLiveData resultData;
    public final CallModel repository;

    public CallTransSummaryViewModel() {
        repository = ServiceHolder.instance.chineseLocale ?
                                  new AiCallModel()
                                : new AiChatCallModel();
    }

    @Override
    public final void onCleared() {
        repository.stop();
    }

    /**
     * The first call creates stateInfo and registers a type 0 SummaryStateCallback with the model,
     * which posts each StateInfo into it. Later calls return the same LiveData without registering
     * again.
     */
    public final androidx.lifecycle.MutableLiveData<StateInfo> getSummaryState() {
        if (this.stateInfo == null) {
            this.stateInfo = new androidx.lifecycle.MutableLiveData<>();
            repository.setStateListener(
                new SummaryStateCallback(this, 0)
            );
        }
        return this.stateInfo;
    }
}
