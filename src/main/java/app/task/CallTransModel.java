package app.task;

import android.media.MediaRecorder;

import com.iflytek.sparkchain.core.asr.RegionType;
import com.iflytek.sparkchain.core.rtasr.RTASR;
import com.iflytek.sparkchain.core.rtasr.RTASRCallbacks;
import com.selviro.ai.constant.Role;
import com.selviro.ai.data.ChatListItem;
import com.selviro.ai.data.ErrorMsg;
import com.selviro.ai.data.RTASRData;
import com.selviro.ai.data.StateInfo;

import app.constant.ChatState;
import app.log.AudioDataListener;
import app.log.AudioRecorder;
import app.log.CommonHolder;
import app.log.Logger2;
import app.state.AudioStateHolder;
import app.state.ConfigHolder;
import app.state.DaoProvider;
import app.state.DataCallback;
import app.util.AppContext;
import app.util.TextUtils2;
import app.viewmodel.AudioViewModel;
import app.viewmodel.ViewModelValueCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The call translation model (logged as "CallTransModelImpl"), shared by its screen and AudioViewModel:
 * the codec locks, the translation switch, the last value and the callbacks the view model registers
 * (ViewModelValueCallback instances: encode = switch state, decode = speaker state, duration).
 * start records the call (voice-call source in stereo: our side left, the other side right) into
 * cache/temp_record_audio.pcm and hears each side in its own RTASR session, ours in inLanguage
 * translated to outLanguage, theirs the other way; each finished sentence becomes a row (role A
 * ours, B theirs) on the screen and in the float window's data callback (code 201), and is spoken
 * while the speaker is on. stop ends the call; the save step (DispatchRunnable kind 28 on executor)
 * turns the recording into an mp3.
 */
public final class CallTransModel implements AudioDataListener, RTASRCallbacks {
    private static final String TAG = "CallTransModelImpl";
    public final Object encodeLock = new Object();
    public final Object decodeLock = new Object();
    public final Object dataLock = new Object();
    public Object encodeCallback;
    public Object decodeCallback;
    public Object durationCallback;
    public Object valueCallback;
    public Object readyCallback;
    public Object value;
    public boolean switchOn;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final AudioViewModel viewModel;
    public final AudioRecorder recorder = new AudioRecorder();
    public RTASR ours, theirs;
    public FileOutputStream pcm;
    public ScheduledExecutorService timer;

    public CallTransModel(AudioViewModel viewModel) {
        this.viewModel = viewModel;
        recorder.audioSource = MediaRecorder.AudioSource.VOICE_CALL;
        recorder.channels = 2;
        recorder.callback = this;
    }

    public synchronized void start() {
        Logger2.i(TAG, "startCallTrans " + viewModel.inLanguage + " " + viewModel.outLanguage);
        viewModel.translationState.postValue(new StateInfo(ChatState.STARTING));
        viewModel.cache.clear(); // a new call starts a new record
        ours = session(viewModel.inLanguage, viewModel.outLanguage);
        theirs = session(viewModel.outLanguage, viewModel.inLanguage);
        int ret = ours.start(Role.A.name());
        if (ret == 0) ret = theirs.start(Role.B.name());
        try {
            pcm = new FileOutputStream(new File(AppContext.context.getCacheDir(), "temp_record_audio.pcm"));
        } catch (IOException e) {
            ret = -1;
        }
        if (ret != 0) {
            stop();
            viewModel.errorState.postValue(new ErrorMsg(TAG, ret, "run error:" + ret));
            viewModel.translationState.postValue(new StateInfo(ChatState.FAILED));
            return;
        }
        recorder.start();
        long startTime = System.currentTimeMillis();
        timer = Executors.newSingleThreadScheduledExecutor();
        timer.scheduleWithFixedDelay(() -> ((ViewModelValueCallback) durationCallback).dispatch(System.currentTimeMillis() - startTime), 0, 1, TimeUnit.SECONDS);
        viewModel.translationState.postValue(new StateInfo(ChatState.RUNNING));
    }

    private RTASR session(String lang, String targetLang) {
        RTASR rtasr = new RTASR(null, RegionType.SG_TYPE);
        rtasr.registerCallbacks(this);
        rtasr.lang(lang);
        rtasr.transType("normal");
        rtasr.transStrategy(2);
        rtasr.targetLang(targetLang);
        return rtasr;
    }

    /** Ends the call: recording and both sessions stop, the switch goes off and the screen hears END. */
    public synchronized void stop() {
        recorder.recording = false;
        if (timer != null) timer.shutdown();
        if (ours != null) ours.stop();
        if (theirs != null) theirs.stop();
        ours = theirs = null;
        try {
            if (pcm != null) pcm.close();
        } catch (IOException e) {
            Logger2.error(TAG, e.getMessage());
        }
        pcm = null;
        switchOn = false;
        if (encodeCallback != null) ((ViewModelValueCallback) encodeCallback).dispatch(false);
        viewModel.translationState.postValue(new StateInfo(ChatState.ENDED));
    }

    /** Each stereo frame: our side's sample, then the other side's. */
    @Override
    public synchronized void onAudioData(byte[] data, int length) {
        if (pcm == null) return;
        try {
            pcm.write(data, 0, length);
        } catch (IOException e) {
            Logger2.error(TAG, e.getMessage());
        }
        byte[] a = new byte[length / 2], b = new byte[length / 2];
        for (int i = 0; i + 3 < length; i += 4) {
            System.arraycopy(data, i, a, i / 2, 2);
            System.arraycopy(data, i + 2, b, i / 2, 2);
        }
        ours.write(a);
        theirs.write(b);
    }

    @Override
    public void onResult(RTASR.RtAsrResult result, Object usrTag) {
        if (result.getStatus() != 2 || TextUtils2.isBlank(result.getData())) return;
        Role role = Role.valueOf((String) usrTag);
        String src = role == Role.A ? viewModel.inLanguage : viewModel.outLanguage;
        String dst = role == Role.A ? viewModel.outLanguage : viewModel.inLanguage;
        String trans = result.getTransResult().getDst();
        String pid = UUID.randomUUID().toString();
        RTASRData data = new RTASRData(role.name(), result.getSid(), 2, src, result.getData(), 2, dst, trans);
        data.setPid(pid);
        viewModel.currentSid = result.getSid(); // the saved call's tag
        viewModel.currentPid = pid;
        Logger2.i(TAG, "notifyRTASRData " + data);
        viewModel.cache.put(pid, new ChatListItem(pid, result.getData(), src, trans, dst, role, System.currentTimeMillis()));
        synchronized (viewModel.cache) {
            viewModel.resultLive.postValue(new ArrayList<>(viewModel.cache.values()));
        }
        DaoProvider message = new DaoProvider() {
            public int getType() { return 201; }
            public int getCode() { return 201; }
            public Object getPayload() { return data; }
        };
        for (Object callback : ((ConcurrentHashMap) ConfigHolder.registry.callbacks).values()) {
            CommonHolder.mainHandler.handler.post(() -> ((DataCallback) callback).onData(message)); // the window's views on its thread
        }
        if (Boolean.TRUE.equals(viewModel.getDecodeResult().getValue())) {
            AudioStateHolder.routeState.enqueue(pid, trans, dst);
        }
    }

    @Override
    public void onError(RTASR.RtAsrError error, Object usrTag) {
        Logger2.info(TAG, "errorcode:" + error.getCode());
        viewModel.errorState.postValue(new ErrorMsg(TAG, error.getCode(), error.getErrMsg()));
    }

    @Override
    public void onAudioStart() {
    }

    @Override
    public void onAudioStop() {
    }

    @Override
    public void onVolumeChanged(double db) {
    }
}
