package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.task.CallTransModel;

import com.bluetrum.abaudiotool.AudioTool;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class AudioViewModel extends ViewModel {

    public androidx.lifecycle.MutableLiveData loadingState, callDuration, errorState, translationState;
    public String inLanguage, outLanguage;

    /**
     * The synchronized wrapper guards single calls from any thread, and the LinkedHashMap keeps
     * insertion order. Iterating the map still needs its lock held by the caller.
     */
    public final Map cache = Collections.synchronizedMap(new LinkedHashMap<>());

    /** The duration the screen showed when the call was ended; the save reads it after the shown one resets. */
    public Object endedDuration;
    public String currentSid;
    public String currentPid;

    public final CallTransModel codec = new CallTransModel(this);
    public final CallTransModel model = codec;

    public androidx.lifecycle.MutableLiveData encodeResult;
    public androidx.lifecycle.MutableLiveData decodeResult;

    public androidx.lifecycle.MutableLiveData resultLive;
    public androidx.lifecycle.MutableLiveData loadingLive;
    public androidx.lifecycle.MutableLiveData errorLive;

    public androidx.lifecycle.MutableLiveData statusLive;


    public AudioViewModel() {
        super();
    }

    @Override
    protected final void onCleared() {
        // Leaving the screen ends a running call.
        codec.stop();
        codec.executor.shutdown(); // a queued save still runs
        // Take each codec lock once so running work finishes before the native codecs are destroyed.
        synchronized (codec.encodeLock) {
        }
        synchronized (codec.decodeLock) {
        }
        synchronized (codec.dataLock) {
        }
        // Both native codecs are destroyed only after each lock has been taken and released in
        // turn: encode, decode, then data.
        AudioTool.destroyEncoder(0L);
        AudioTool.destroyDecoder(0L);
    }


    /**
     * Built on the first call only. The codec's encode callback is attached at that point, so
     * encode results reach this model only after this getter has run once.
     */
    public final androidx.lifecycle.MutableLiveData getEncodeResult() {
        if (encodeResult == null) {
            encodeResult = new androidx.lifecycle.MutableLiveData();
            codec.encodeCallback = new ViewModelValueCallback(this, 1);
        }

        return encodeResult;
    }

    /**
     * Same lazy setup as getEncodeResult, attaching the decode callback (mode 0) on the first
     * call.
     */
    public final androidx.lifecycle.MutableLiveData getDecodeResult() {
        if (decodeResult == null) {
            decodeResult = new androidx.lifecycle.MutableLiveData();
            codec.decodeCallback = new ViewModelValueCallback(this, 0);
        }

        return decodeResult;
    }

    /** The speaker state the mute button toggles (the decode result). */
    public final androidx.lifecycle.MutableLiveData getSpeakerState() {
        return getDecodeResult();
    }

    /** The translation switch (the encode result). */
    public final androidx.lifecycle.MutableLiveData getCallState() {
        return getEncodeResult();
    }
}
