/*
 * Drives an AI voice call. The constructor builds a text-generation LLM with a window memory and
 * registers callbacks on it. start() requests audio focus, then starts and binds the
 * call-recording service and schedules a delayed task, and stop() tears these down. The bind
 * completes asynchronously in AiChatServiceConnection (kind 1), which stores the service in
 * callRecordService2 and sets isServiceBound. mute() and startAudio() call that service directly,
 * so they need the connection to have arrived first. saveHistory() appends the in-memory history
 * to the JSON list stored under "ai_chat_cache".
 */
package app.ai;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.connectivity.PreferenceStore;
import app.log.AudioFocusHelper;
import app.log.CommonHolder;
import app.log.GsonHolder;
import app.log.Logger2;
import app.state.AudioStateHolder;
import app.util.AppContext;
import app.viewmodel.LiveDataResultRelay;
import app.viewmodel.SummaryStateCallback;
import ble.client.DelayedRunnable;

import com.iflytek.sparkchain.core.LLM;
import com.iflytek.sparkchain.core.LLMConfig;
import com.iflytek.sparkchain.core.LLMFactory;
import com.iflytek.sparkchain.core.Memory;
import com.iflytek.sparkchain.core.rtasr.RTASR;
import com.selviro.ai.service.AiCallRecordService;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class AiChatCallModel implements CallModel {
    public final LLM llm;
    public boolean isLlmBusy = false;
    public AiCallRecordService callRecordService2;
    public RTASR callRecordService;
    public final String language = "cn";
    public final ArrayList history = new ArrayList();
    public final AiChatServiceConnection serviceConnection;
    public SummaryStateCallback stateListener;
    public SummaryStateCallback resultListener;
    public LiveDataResultRelay textListener;
    public final Context context;
    /**
     * Guard against a second call: start() sets it and stop() clears it. A start() while it is
     * true only logs an error and returns, so the service is not started or bound twice.
     */
    public volatile boolean isAiCall = false;
    public final boolean autoReply = true;

    public volatile boolean isRunning = false;
    public final StringBuilder answerBuffer = new StringBuilder();
    public AiChatCallModel() {
        AiCallCallbacks2 callback = new AiCallCallbacks2(this);
        LLMConfig config = LLMConfig.builder().domain("generalv3.5")
                .url("ws(s)://spark-api.xf-yun.com/v3.5/chat");
        // A window memory of size 5 bounds how much earlier conversation the LLM keeps as context
        // for each new request.
        Memory windowMemory = Memory.windowMemory(5);
        Logger2.info("AIChatCallModelImpl", "setLLMConfig");
        llm = LLMFactory.textGeneration(config, windowMemory);

        serviceConnection = new AiChatServiceConnection(this, 1);
        // Replies from llm arrive through AiCallCallbacks2, which was given this model in the
        // constructor.
        llm.registerLLMCallbacks(callback);
        // Every service start, bind, unbind and stop below goes through this one context.
        context = AppContext.context;

    }

    public final StringBuilder questionBuffer = new StringBuilder();
    public boolean isServiceBound = false;


    @Override
    public void start() {
        Logger2.info("AIChatCallModelImpl", "startAICall");
        if (this.isAiCall) {
            Logger2.error("AIChatCallModelImpl", "startAICall isAiCall:" + this.isAiCall);
            return;
        }
        this.isAiCall = true;
        AudioFocusHelper.requestFocusAndPlaySilence(context);

        Intent intent = new Intent(context, AiCallRecordService.class);
        // The service is both started and bound. A started service keeps running after unbind, so
        // stop() must call unbindService and stopService as well.
        context.startService(intent);
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        DelayedRunnable delayedRunnable = new DelayedRunnable(28, this);
        // Runs 500 ms later on the shared handler rather than inline. The bind above completes
        // asynchronously, so it is not complete when this line is reached.
        CommonHolder.instance.handler.postDelayed(delayedRunnable, 500L);
    }

    @Override
    public void stop() {
        if (llm!=null){
            llm.stop();
        }
        // Guarded because unbinding a connection that is not bound throws
        // IllegalArgumentException. The flag is set only once onServiceConnected has run.
        if (isServiceBound) {
            context.unbindService(serviceConnection);
            isServiceBound = false;
        }

        Intent intent = new Intent(context, AiCallRecordService.class);
        context.stopService(intent);
        AudioStateHolder.routeState.stop(null);

        // callRecordService is stopped only when it has been set.
        if (callRecordService != null) {
            callRecordService.stop();

        }
        // Both flags are cleared last, so a new start() is accepted only after all the teardown
        // calls above have been issued.
        isRunning = false;
        isAiCall = false;
    }

    @Override
    public void mute() {
        // callRecordService2 is assigned by the service connection, so this needs
        // onServiceConnected to have run first.
        callRecordService2.mute();
    }

    @Override
    public void saveHistory() {
        // Read-merge-write: the stored list is parsed, the current history is appended and the
        // result is written back. Items are appended without checking what is already stored. With
        // 4 stored and 2 in history, 6 are written.
        SharedPreferences mSharedPreferences = (SharedPreferences) PreferenceStore.getInstance().sharedPreferences;
        String json = mSharedPreferences.getString("ai_chat_cache", "");
        List list = new ArrayList();
        // An empty or missing cache starts from an empty list instead of parsing.
        if (!TextUtils.isEmpty(json)) {
            Type type = new ChatListTypeTokenA().getType();
            list = (List) GsonHolder.gson.fromJson(json, type);
        }
        list.addAll(this.history);
        Type type = new ChatListTypeTokenD().getType();
        PreferenceStore.getInstance().putString("ai_chat_cache", GsonHolder.gson.toJson(list, type));
    }

    @Override
    public void startAudio() {
        this.callRecordService2.unmute();
    }

    @Override
    public void setTextListener(LiveDataResultRelay listener) {
        this.textListener = listener;

    }

    @Override
    public void setResultListener(SummaryStateCallback listener) {
        this.resultListener = listener;

    }

    @Override
    public void setStateListener(SummaryStateCallback listener) {
        this.stateListener = listener;

    }
}
