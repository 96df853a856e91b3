package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.ai.VoiceModel;
import app.ai.VoiceModelImpl;
import app.ai.PlatformChannelHandler;
import app.state.ServiceHolder;
import handler.MultiTypeHandler;

public class TaskViewModel extends ViewModel {

    public androidx.lifecycle.MutableLiveData<Boolean> paused = new androidx.lifecycle.MutableLiveData<>(Boolean.FALSE);

    public androidx.lifecycle.MutableLiveData<RecordStatus> statusLiveData;
    public androidx.lifecycle.MutableLiveData               resultLiveData,textLiveData;
    public androidx.lifecycle.MutableLiveData               stateLiveData;
    /** The paused flag the play and save buttons set; it freezes the level meter. */
    public androidx.lifecycle.MutableLiveData               progressLiveData = paused;
    public androidx.lifecycle.MutableLiveData<short[]>      pcmLiveData = new androidx.lifecycle.MutableLiveData<>();

    public final VoiceModel voiceModel;
    /** The same model, under the names the record screens use. */
    public final VoiceModel recorder, task;

    /**
     * The engine is chosen once, at construction. A later change to useNewEngine does not affect
     * an existing view model. As in SimulInterpViewModel, the default engine records through
     * RecordModelImpl.
     */
    public TaskViewModel() {
        VoiceModel voiceModel1;
        if (!ServiceHolder.instance.useNewEngine) {
            voiceModel1 = new VoiceModelImpl();
        } else {
            voiceModel1 = new PlatformChannelHandler(2);
        }


        this.voiceModel = voiceModel1;
        this.recorder = voiceModel1;
        this.task = voiceModel1;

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
    public final androidx.lifecycle.MutableLiveData<RecordStatus> getStatus() {
        if (statusLiveData == null) {
            statusLiveData = new androidx.lifecycle.MutableLiveData<>(RecordStatus.IDLE);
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
