/*
 * Forwards a result into a MutableLiveData, casting it by kind: kind 1 posts a Boolean, every
 * other kind posts an ErrorMsg.
 */
package app.viewmodel;

import com.selviro.ai.data.ErrorMsg;

import androidx.lifecycle.MutableLiveData;

import app.ai.ResultCallback;
import app.ai.ResultListener;

// LiveData 结果转发
public final class LiveDataResultRelay implements ResultCallback, ResultListener {

    public final int kind;
    public final MutableLiveData<?> liveData;

    public LiveDataResultRelay(MutableLiveData<?> liveData, int i) {
        this.kind = i;
        this.liveData = liveData;
    }

    @Override
    public final void onResult(Object result) {
        MutableLiveData liveData = this.liveData;

        // A result of the wrong type throws ClassCastException, while null passes either cast;
        // postValue lets this run from any thread.
        switch (kind) {
            default: {
                liveData.postValue((ErrorMsg) result);
                return;
            }
            case 1: {
                liveData.postValue((Boolean) result);
                return;
            }
        }
    }

}
