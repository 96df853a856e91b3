/*
 * One ServiceConnection serves two call models, chosen by kind. Kind 0 casts owner to AiCallModel
 * and any other value casts it to AiChatCallModel, so kind must match the owner's real type or the
 * cast throws ClassCastException. On connect it takes the AiCallRecordService from the
 * CallRecordBinder, stores it in the model, marks the model bound and installs a new callback on
 * the service. On disconnect it clears the bound flag and reports ChatState.STOPPED to the model's
 * stateListener.
 */
package app.ai;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.log.Logger2;
import app.constant.ChatState;
import app.viewmodel.SummaryStateCallback;

import com.selviro.ai.data.StateInfo;
import com.selviro.ai.service.AiCallRecordService;
import com.selviro.ai.service.CallRecordBinder;

public final class AiChatServiceConnection implements ServiceConnection {
    
    public final int kind;
    public final CallModel owner;
    
    public AiChatServiceConnection(CallModel owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
    
    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        switch(this.kind) {
        case 0: {
            CallRecordBinder recordBinder = (CallRecordBinder) binder;
            AiCallModel model = (AiCallModel) this.owner;
            AiCallRecordService service = model.recordService = recordBinder.service;
            model.bound = true;

            // The service's callback is replaced on every connect.
            service.callback = new AiCallAudioCallback(this);

            break;
        }
        // Covers every kind other than 0; AiChatCallModel constructs this connection with 1.
        default: {
            CallRecordBinder recordBinder = (CallRecordBinder) binder;
            AiChatCallModel chatModel = (AiChatCallModel) this.owner;
            AiCallRecordService service = chatModel.callRecordService2 = recordBinder.service;
            chatModel.isServiceBound = true;

            // A fresh AiCallCallbacks with selector 4 is installed on each connect and receives
            // this connection.
            service.callback = new AiCallCallbacks(4, this);
        }
        }
    }
    
    @Override
    public void onServiceDisconnected(ComponentName name) {
        switch(this.kind) {
        case 0: {
            Logger2.info("AIChatCallModelImpl", "onServiceDisconnected");
            AiCallModel model = (AiCallModel) this.owner;
            // Android calls onServiceDisconnected when the service's process is lost, not after
            // unbindService. STOPPED here therefore reports an unexpected loss.
            model.bound = false;
            StateInfo info = new StateInfo(ChatState.STOPPED);
            SummaryStateCallback listener = model.stateListener;
            // The state listener is optional; with none set, only the flag changes.
            if (listener != null) {
                listener.dispatch(info);
            }
            break;
        }
        default: {
            Logger2.info("AIChatCallModelImpl", "onServiceDisconnected");
            AiChatCallModel chatModel = (AiChatCallModel) this.owner;
            chatModel.isServiceBound = false;
            StateInfo info = new StateInfo(ChatState.STOPPED);
            SummaryStateCallback listener = chatModel.stateListener;
            if (listener != null) {
                listener.dispatch(info);
            }
        }
        }
    }

}
