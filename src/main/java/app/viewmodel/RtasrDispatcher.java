/*
 * Routes FreeTalkViewModel events to one of three handlers, chosen by the kind fixed at
 * construction. Recognition data is merged into the view model's item map, keyed by message id.
 * Source text and translation fragments are appended as partial results arrive, and each change
 * posts a fresh list copy of the map's values. When ServiceHolder.instance.loggingEnabled is true,
 * each translation fragment is queued for speech, with a FreeTalkPlayListener registered under the
 * message id.
 */
package app.viewmodel;

import android.text.TextUtils;

import com.selviro.ai.constant.Role;
import com.selviro.ai.data.ChatListItem;
import com.selviro.ai.data.RTASRData;

import app.state.AudioStateHolder;
import app.state.ServiceHolder;
import app.state.TtsManager;
import app.util.TextUtils2;

import java.util.ArrayList;

/**
 * Handles FreeTalkViewModel events by kind: 0 for RTASR data, 1 for the Double stream,
 * any other kind for the Boolean stream.
 */
public final class RtasrDispatcher {

    public final FreeTalkViewModel viewModel;
    public final int kind;

    public RtasrDispatcher(FreeTalkViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    public final void handle(Object result) {
        switch (kind) {
            case 0:
                handleRtasrData(viewModel, (RTASRData) result);
                break;
            case 1:
                handleProgress(viewModel, (Double) result);
                break;
            default:
                handleCompletion(viewModel, (Boolean) result);
                break;
        }
    }

    private void handleRtasrData(FreeTalkViewModel viewModel, RTASRData rtasrData) {
        String msgId = rtasrData.getSid();
        String oriText = rtasrData.getData();
        String oriTextType = rtasrData.getSrcLang();
        String transText = rtasrData.getTransData();
        String transTextType = rtasrData.getTransLang();
        Role role;
        try {
            // The tag must match a Role constant name exactly; an unknown or null tag becomes
            // null, and the event is dropped below.
            role = Role.valueOf(rtasrData.getTag());
        } catch (IllegalArgumentException | NullPointerException e) {
            role = null;
        }
        int dataState = rtasrData.getDataState();
        int tranState = rtasrData.getTranState();

        // Events are dropped when they have no message id, no role, or both texts empty with
        // dataState other than 3. An empty event with dataState 3 passes this check, but it only
        // has an effect if tranState is 2.
        if (TextUtils.isEmpty(msgId) || role == null ||
                (TextUtils.isEmpty(oriText) && TextUtils.isEmpty(transText) && dataState != 3)
        ) return;

        /// 原文
        if (dataState == 2) {
            ChatListItem item = viewModel.items.get(msgId);
            // An existing item gets the fragment appended; for example, src "Hello" plus oriText "
            // world" gives "Hello world". A new item starts with this fragment and an empty
            // translation.
            if (item != null) {
                item.setSrc(item.getSrc() + oriText);
            } else {
                item = new ChatListItem(msgId, oriText, oriTextType, "", transTextType, role, System.currentTimeMillis());
            }
            viewModel.items.put(msgId, item);
            // A new ArrayList is posted, so observers get a snapshot rather than a view of the
            // live map.
            viewModel.chatList.postValue(new ArrayList<>(viewModel.items.values()));
        }

        /// 译文
        if (tranState == 2) {
            ChatListItem item = viewModel.items.get(msgId);
            if (item != null) {
                item.setTrans(item.getTrans() + transText);
            } else {
                // An item first created from a translation has leading punctuation stripped from
                // it; fragments appended later are not stripped.
                item = new ChatListItem(msgId, "", oriTextType, TextUtils2.stripLeadingPunctuation(transText), transTextType, role, System.currentTimeMillis());
            }
            viewModel.items.put(msgId, item);
            viewModel.chatList.postValue(new ArrayList<>(viewModel.items.values()));

            boolean outputSpeech = ServiceHolder.instance.loggingEnabled; // auto broadcast
            if (outputSpeech) {
                /// 播放译文
                TtsManager ttsManager = AudioStateHolder.routeState;
                FreeTalkPlayListener ttsListener = new FreeTalkPlayListener(viewModel);
                synchronized (ttsManager) {
                    // The listener is registered under the manager's lock before enqueue, so it is
                    // in place when playback of this id starts.
                    ttsManager.tagListeners.put(msgId, ttsListener);
                }
                // Only the new fragment is spoken, not the whole accumulated translation.
                ttsManager.enqueue(msgId, transText, transTextType);
            }
        }
    }

    private void handleProgress(FreeTalkViewModel viewModel, Double progress) {
        // On the first progress value the LiveData is created, and a new kind-1 dispatcher is
        // passed to chatView.onMessageAdded; later values are only posted.
        if (viewModel.progress == null) {
            viewModel.progress = new androidx.lifecycle.MutableLiveData();
            viewModel.chatView.onMessageAdded(new RtasrDispatcher(viewModel, 1));
        }
        viewModel.progress.postValue(progress);
    }

    private void handleCompletion(FreeTalkViewModel viewModel, Boolean completed) {
        viewModel.completion.postValue(completed);
    }
}
