package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.ai.VoiceModel;
import app.ai.VoiceModelImpl;
import app.ai.PlatformChannelHandler;
import app.state.ServiceHolder;
import handler.MultiTypeHandler;

public class TaskViewModel extends ViewModel {

    public MutableLiveData<RecordStatus> statusLiveData;
    public MutableLiveData               resultLiveData,textLiveData;
    public MutableLiveData               stateLiveData;
    public MutableLiveData               progressLiveData;

    public final VoiceModel voiceModel;

    /**
     * The engine is chosen once, at construction. A later change to useNewEngine does not affect
     * an existing view model.
     */
    public TaskViewModel() {
        VoiceModel voiceModel1;
        if (ServiceHolder.instance.useNewEngine) {
            voiceModel1 = new VoiceModelImpl();
        } else {
            voiceModel1 = new PlatformChannelHandler(2);
        }


        this.voiceModel = voiceModel1;

        // The callback handler gets this view model as its target.
        voiceModel.setCallback(new MultiTypeHandler(13, this));
    }

    @Override
    public final void onCleared() {
        if (voiceModel != null) {
            voiceModel.release();
        }
    }

    /**
     * Created lazily, with IDLE as the starting value.
     */
    public final MutableLiveData<RecordStatus> getStatus() {
        if (statusLiveData == null) {
            statusLiveData = new MutableLiveData<>(RecordStatus.IDLE);
        }
        return statusLiveData;
    }

    /**
     * False when there is no voice model; otherwise the model's busy flag.
     */
    public final boolean isRunning() {
        return voiceModel != null && voiceModel.isBusy();
    }

}
