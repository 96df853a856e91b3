/*
 * Runs the lifetime of one AI voice call. start() sets the calling guard, requests audio focus,
 * starts and binds AiCallRecordService, then posts a follow-up task to the main thread 500 ms
 * later. stop() undoes this in order: it cancels the LLM request, unbinds and stops the service,
 * stops audio routing and recognition, resets the flags and finishes the encoder. mute() and
 * startAudio() call recordService directly, so recordService must be assigned before either is
 * called. saveHistory() merges messageList into the JSON chat cache kept in preferences.
 */
package app.ai;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.iflytek.sparkchain.core.rtasr.RTASR;
import com.sparkchain.audio.AudioEncoder;
import com.sparkchain.audio.AudioFormat;
import com.selviro.ai.data.AIChatListItem;
import com.selviro.ai.service.AiCallRecordService;

import app.connectivity.PreferenceStore;
import app.log.AudioFocusHelper;
import app.log.CommonHolder;
import app.log.GsonHolder;
import app.log.Logger2;
import retrofit2.Call;
import com.google.gson.reflect.TypeToken;
import app.state.AudioStateHolder;
import app.util.AppContext;
import app.viewmodel.LiveDataResultRelay;
import app.viewmodel.SummaryStateCallback;
import ble.client.DelayedRunnable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * AI-call mode model.
 *
 * <h3>Key Responsibilities</h3>
 * <ul>
 *     <li><b>Service lifecycle</b> — Starts/binds and stops/unbinds {@link AiCallRecordService}.</li>
 *     <li><b>Call control</b> — Cancels the pending LLM call and stops {@link RTASR} when the call ends.</li>
 *     <li><b>Chat history</b> — Appends the call's messages to the chat list saved in {@link PreferenceStore}.</li>
 * </ul>
 */
public final class AiCallModel implements CallModel
{
    private static final String TAG = "AIChatCallModelImpl";

    public final Context context;
    // Speex 宽带编码器
    public final AudioEncoder audioEncoder;


    /**
     * Guards start() against running twice. It is set in start() and cleared only in stop();
     * volatile makes a change on one thread visible to the others.
     */
    public volatile boolean calling = false;
    public volatile boolean cancelled = false;
    /**
     * Holds the items that saveHistory() appends to the cache. saveHistory() does not empty this
     * list.
     */
    public final ArrayList<Object> messageList = new ArrayList<>();

    public final boolean autoReply = true;
    public boolean sessionActive = false;

    public final String language = "cn";
    public SummaryStateCallback resultListener;
    public RTASR asr;
    /**
     * A Retrofit Call; stop() cancels it if it has not already been cancelled.
     */
    public Call llm;

    public SummaryStateCallback stateListener;

    public LiveDataResultRelay errorListener;
    public AiCallRecordService recordService;
    public boolean bound = false;
    /**
     * Passed to both bindService and unbindService; unbinding needs this same instance.
     */
    public final AiChatServiceConnection serviceConnection = new AiChatServiceConnection(this, 0);

    /**
     * Takes the context from AppContext.context once, at construction.
     */
    public AiCallModel()
    {
        this.context = AppContext.context;
        // Speex WB, 16 kHz
        this.audioEncoder = new AudioEncoder(AudioFormat.SPEEX_WB, 16000, 7);
    }


    @Override
    public final void mute()
    {
        this.recordService.mute();
    }

    @Override
    public final void setTextListener(LiveDataResultRelay listener)
    {
        this.errorListener = listener;
    }

    @Override
    public final void setStateListener(SummaryStateCallback listener)
    {
        this.stateListener = listener;
    }

    @Override
    public final void startAudio()
    {
        recordService.unmute();
    }

    @Override
    public final void setResultListener(SummaryStateCallback listener)
    {
        this.resultListener = listener;
    }

    @Override
    public final void stop()
    {
        // The isCanceled check stops a second cancel and a second log line when stop() runs again.
        if (llm != null && !llm.isCanceled())
        {
            llm.cancel();
            Logger2.info(TAG, "Cancelled current LLM call");
        }
        sessionActive = false;
        // Android throws IllegalArgumentException when asked to unbind a connection that is not
        // bound, so the bound flag gates the call.
        if (bound)
        {
            context.unbindService(serviceConnection);
            bound = false;
        }
        // Unbinding alone does not end a service started with startService, so stopService is
        // still needed.
        Intent serviceIntent = new Intent(context, AiCallRecordService.class);
        context.stopService(serviceIntent);
        AudioStateHolder.routeState.stop(null);
        if (asr != null)
        {
            asr.stop();
        }
        // Clearing calling here is what lets the next start() go ahead.
        this.cancelled = false;
        this.calling = false;
        audioEncoder.finish();
    }

    @Override
    public final void start()
    {
        Logger2.info(TAG, "startAICall");
        // A repeated start() during a call only logs and returns, so no second service or delayed
        // task is created.
        if (calling)
        {
            Logger2.error(TAG, "startAICall isAiCall:" + calling);
            return;
        }
        calling = true;
        AudioFocusHelper.requestFocusAndPlaySilence(context);

        Intent intent = new Intent(context, AiCallRecordService.class);
        // Starting the service makes it outlive the binding; stop() pairs this with stopService.
        context.startService(intent);
        // Binding creates the service if needed.
        this.context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        // Runs the follow-up step on the main thread 500 ms after start() returns.
        CommonHolder.mainThread.handler.postDelayed(new DelayedRunnable(27, this), 500L);
    }

    /**
     * Appends this call's messages to the chat list saved in local persistent storage.
     * <p>
     * Implements {@link CallModel#saveHistory()}.
     */
    @Override
    public final void saveHistory()
    {
        // Save current chat list to preferences

        List<Object> chatList;
        // The empty default means no cache yet, so the list starts empty.
        String str = ((SharedPreferences) PreferenceStore.getInstance().sharedPreferences).getString("ai_chat_cache", "");
        chatList = new ArrayList<>();
        if (!TextUtils.isEmpty(str))
        {
            Type listType = new ChatListTypeToken3().getType();
            chatList = (List<Object>) GsonHolder.gson.fromJson(str, listType);
        }
        // Existing entries stay first. For example, 3 cached items plus 2 in messageList are
        // written back as 5.
        chatList.addAll(messageList);
        Type type = new TypeToken<List<AIChatListItem>>() {}.getType();
        PreferenceStore.getInstance().putString("ai_chat_cache", GsonHolder.gson.toJson(chatList, type));
    }
}
