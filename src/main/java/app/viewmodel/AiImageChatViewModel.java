/*
 * Runs an image-and-text chat with a language model and keeps the conversation as list items for
 * the UI. The constructor builds an image-understanding LLM (2048 max tokens, window memory of 5),
 * registers callbacks on it, and stores it in a shared holder whose secondary slot points back to
 * this view model. startChat checks the input, starts an asynchronous run tagged with a generated
 * id, posts the user's message and then a placeholder reply under that id. updateItem later grows
 * or replaces that reply and reposts both the changed item and a full list snapshot. onCleared
 * detaches the holder, stops the model and stops any playback.
 */
package app.viewmodel;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.iflytek.sparkchain.core.LLM;
import com.iflytek.sparkchain.core.LLMConfig;
import com.iflytek.sparkchain.core.LLMFactory;
import com.iflytek.sparkchain.core.Memory;
import com.selviro.ai.R;
import com.selviro.ai.data.AIChatImageUnderstandingListItem;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.ai.AiCallCallbacks;
import app.ai.AsrEngine;
import app.ai.PlatformChannelHandler;
import app.bluetooth2.Strings;
import app.log.Logger2;
import app.log.ToastUtils;
import app.state.AudioStateHolder;
import app.util.AppContext;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

// 图片理解对话
public class AiImageChatViewModel extends ViewModel {

    /**
     * These LiveData fields start null and are only created on the first post in updateItem or
     * startChat, so an observer that reads them earlier sees null.
     */
    public      androidx.lifecycle.MutableLiveData<AIChatImageUnderstandingListItem> itemLiveData;
    public      androidx.lifecycle.MutableLiveData<List<AIChatImageUnderstandingListItem>> listLiveData;
    public      androidx.lifecycle.MutableLiveData                                   errorLiveData;
    public      androidx.lifecycle.MutableLiveData                                   statusLiveData,loadingLiveData;


    /**
     * Keyed by message id; LinkedHashMap keeps insertion order, and put on an existing key
     * replaces the value without moving it, so a reply stays where its placeholder was.
     */
    public final LinkedHashMap<String, AIChatImageUnderstandingListItem> items = new LinkedHashMap<>();

    public final Context        appContext;
    public final PlatformChannelHandler llmHolder;

    public AiImageChatViewModel() {

        appContext = AppContext.context;

        // The holder keeps the LLM in primary and this view model in secondary; the callback
        // object is given the same holder.
        PlatformChannelHandler llmHolder        = new PlatformChannelHandler(0, false);
        AiCallCallbacks callback = new AiCallCallbacks(0, llmHolder);

        LLMConfig                   sparkChainConfig       = LLMConfig.builder().maxToken(2048);
        Memory                      windowMemory           = Memory.windowMemory(5);

        LLM llm = LLMFactory.imageUnderstanding(sparkChainConfig, windowMemory);
        llmHolder.primary = llm;
        // The callbacks are registered before any run can be started, since startChat only works
        // once primary is set.
        llm.registerLLMCallbacks(callback);


        this.llmHolder = llmHolder;
        // The back-reference is set last, after the final field is assigned, and onCleared sets it
        // back to null.
        this.llmHolder.secondary = this;
    }

    /**
     * Guards player, so stopPlay's check-and-clear runs as one step.
     */
    public final Object lock = new Object();

    /**
     * Set true by startChat before the model is called; startChat itself clears it only when the
     * start fails.
     */
    public volatile boolean running = false;
    public volatile AudioPlayCallback player = null;

    /**
     * Under lock, stops the current player and passes endListener to the route state. With nothing
     * playing, endListener runs at once on the calling thread. Null is allowed.
     */
    public final void stopPlay(Runnable endListener) {
        synchronized (lock) {
            if (player != null) {
                AudioPlayCallback current = player;
                Logger2.i("fox", "stopPlay--->" + current.messageId);
                current.onPlayEnd("fox");

                AudioStateHolder.routeState.stop(endListener);
                player = null;
            } else {
                if (endListener != null) endListener.run();
            }
        }
    }

    public final AsrEngine dispatcher = new AsrEngine();

    /**
     * An existing entry whose status is not 2 has the new text appended; a status-2 entry, like
     * the placeholder startChat posts, is replaced. Example: placeholder "generating", then
     * ("Hel", 1) gives "Hel", then ("lo", 1) gives "Hello".
     */
    public final void updateItem(String msgId, int status, String content) {
        AIChatImageUnderstandingListItem itemD = items.get(msgId);
        if (itemD != null && itemD.getStatus() != 2) {
            content = itemD.getMsg() + content;
        }

        // The second argument is 1 here, where startChat's user item uses 0.
        AIChatImageUnderstandingListItem item = new AIChatImageUnderstandingListItem(msgId,
                1, content);

        item.setType(0);
        item.setStatus(status);
        items.put(msgId, item);

        if (itemLiveData == null) {
            itemLiveData = new androidx.lifecycle.MutableLiveData<>();
        }
        itemLiveData.postValue(item);

        // A fresh copy of the values is posted, so observers never hold the live map.
        List<AIChatImageUnderstandingListItem> list = new ArrayList<>(items.values());
        if (listLiveData == null) {
            listLiveData = new androidx.lifecycle.MutableLiveData<>();
        }
        listLiveData.postValue(list);
    }

    /**
     * The holder link is cut before stopping the model; stopPlay(null) with nothing playing does
     * nothing.
     */
    @Override
    public final void onCleared() {
        PlatformChannelHandler holder = this.llmHolder;
        holder.secondary = null;
        LLM llm = (LLM) holder.primary;
        if (llm != null) {
            llm.stop();
            holder.primary = null;
        }

        stopPlay(null);
    }

    /**
     * Returns false with no list change while a run is active, for empty text, or for an image
     * over 4194304 bytes; a failed model start still posts the user message and an error item.
     */
    public final boolean startChat(String text, byte[] image, boolean hasImage) {
        if (running) {
            Logger2.e("fox", "session not finished");
            ToastUtils.showToast(appContext, appContext.getString(R.string.ysai_ai_running_tip));
            return false;
        }
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        if (hasImage) {
            if (image != null && image.length > 4194304L) {
                Logger2.e("fox", "The image exceeds the maximum limit by 4M");
                return false;
            }
        }

        // Reply id: current millis plus 1 plus the text hash, in decimal. Example: millis 1000 and
        // hash 5 give "1006".
        final String usrTag = String.valueOf(System.currentTimeMillis() + 1L + text.hashCode());
        boolean started = true;
        running = true;

        Integer failCode = -1;
        PlatformChannelHandler holder = this.llmHolder;
        Pair<Boolean, Integer> runningState;
        // After onCleared primary is null, so the start fails with code -1.
        if (holder.primary == null) {
            Logger2.e("b", "startChat failed,please setLLMConfig before!");
            runningState = new Pair<>(Boolean.FALSE, failCode);
        } else {
            boolean empty = TextUtils.isEmpty(text);
            // Input counts as missing only when an image is expected but is null or empty.
            boolean hasInput = !(hasImage && (image == null || image.length <= 0));
            if (!empty && hasInput) {
                Logger2.i("b",
                        Strings.builderOf("startChat \u7528\u6237\u8f93\u5165\uff1a", text, " \u56fe\u7247\u5927\u5c0f\uff1a")
                        .append(image == null ? null : Integer.valueOf(image.length)).toString());
                int ret;
                if (hasImage) {
                    ((LLM) holder.primary).clearHistory();
                    ret = ((LLM) holder.primary).arun(text, image, usrTag);
                } else {
                    ret = ((LLM) holder.primary).arun(text, usrTag);
                }
                // Any non-zero return code from arun is treated as a failed start and becomes the
                // error code.
                if (ret != 0) {
                    started = false;
                }
                Logger2.i("b", "startChat ret:" + ret + " isSuccess:" + started + "usrTag:" + usrTag);
                runningState = new Pair<>(started, ret);
            } else {
                Logger2.e("b", "startChat failed, input is null");
                runningState = new Pair<>(Boolean.FALSE, failCode);
            }
        }
        boolean success = runningState.first;
        Integer code = runningState.second;

        // User message id: millis plus text hash, suffixed "_msg"; with the numbers above that
        // gives "1005_msg", kept apart from the reply id by the +1 and the suffix.
        String msgId = Strings.concat(String.valueOf(System.currentTimeMillis() + text.hashCode()), "_msg");
        AIChatImageUnderstandingListItem item  = new AIChatImageUnderstandingListItem(msgId,
                0, text);
        item.setType(0);
        items.put(msgId, item);

        if (itemLiveData == null) {
            itemLiveData = new androidx.lifecycle.MutableLiveData<>();
        }
        itemLiveData.postValue(item);

        List<AIChatImageUnderstandingListItem> list = new ArrayList<>(items.values());
        if (listLiveData == null) {
            listLiveData = new androidx.lifecycle.MutableLiveData<>();
        }
        listLiveData.postValue(list);


        // Status 2 marks the placeholder, so the first streamed chunk replaces it rather than
        // being appended; a failure shows for example "Error:-1".
        if (success) {
            updateItem(usrTag, 2, appContext.getString(R.string.ysai_generating_content));
        } else {
            running = false;
            updateItem(usrTag, 2, "Error:" + code);
        }
        return success;

    }
}
