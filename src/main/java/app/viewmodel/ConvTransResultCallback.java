/*
 * Takes results from the conversation recognizer and feeds them into ConvTransViewModel2. Type 0
 * receives RTASRData chunks and appends their source text and translation per sentence id into
 * itemsById. It posts the whole map as a new list after each change and, when a sentence ends, may
 * speak its translation through TtsManager. Type 1 receives a volume level as a Double and posts
 * it to loadingData.
 */
package app.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.selviro.ai.constant.Role;
import com.selviro.ai.data.ChatListItem;
import com.selviro.ai.data.RTASRData;

import app.ai.ResultCallback;
import app.log.CommonHolder;
import app.shared.SharedDelegate;
import app.state.AudioStateHolder;
import app.state.ServerSettings;
import app.state.ServiceHolder;
import app.state.TtsManager;
import app.util.TextUtils2;

import java.util.ArrayList;

public final class ConvTransResultCallback implements ResultCallback {
    public final ConvTransViewModel2 viewModel;
    public final int type;

    public ConvTransResultCallback(ConvTransViewModel2 convTransViewModel2, int i) {
        this.type = i;
        this.viewModel = convTransViewModel2;
    }

    @Override
    public final void onResult(Object obj) {
        ChatListItem chatListItem;
        switch (this.type) {
            case 0: {
                ConvTransViewModel2 convTransViewModel2 = this.viewModel;
                RTASRData rTASRData = (RTASRData) obj;
                String sid = rTASRData.getSid();
                String data = rTASRData.getData();
                String srcLang = rTASRData.getSrcLang();
                String transData = rTASRData.getTransData();
                String transLang = rTASRData.getTransLang();
                // The tag must be the exact name of a Role constant. Any other tag, or none, gives
                // no role, and the chunk is dropped below.
                Role role;
                try {
                    role = Role.valueOf(rTASRData.getTag());
                } catch (IllegalArgumentException | NullPointerException e) {
                    role = null;
                }
                int dataState = rTASRData.getDataState();
                int tranState = rTASRData.getTranState();
                // A chunk needs a sentence id, a known role, and either some text or the end state
                // 3. A chunk with no text that does not end a sentence changes nothing.
                if (!TextUtils.isEmpty(sid) && role != null && (!TextUtils.isEmpty(data) || !TextUtils.isEmpty(transData) || dataState == 3)) {
                    // State 2 appends the source text to the sentence's item. The first chunk
                    // creates the item with an empty translation and the current time, so chunks
                    // "Hel" and "lo" with the same sid give one item whose source is "Hello".
                    if (dataState == 2) {
                        ChatListItem chatListItem2 = (ChatListItem) convTransViewModel2.itemsById.get(sid);
                        if (chatListItem2 != null) {
                            String src = chatListItem2.getSrc();
                            chatListItem = chatListItem2;
                            chatListItem.setSrc(src + data);
                        } else {
                            chatListItem = new ChatListItem(sid, data, srcLang, "", transLang, role, System.currentTimeMillis());
                        }
                        convTransViewModel2.itemsById.put(sid, chatListItem);
                        // The map keeps insertion order, so items stay in the order their
                        // sentences first arrived. Each post hands observers a fresh ArrayList of
                        // the same item objects.
                        convTransViewModel2.transList.postValue(new ArrayList(convTransViewModel2.itemsById.values()));
                    }
                    // The translation follows the same rule with tranState 2, and one chunk can
                    // update both. An item created from a translation alone has its leading
                    // punctuation stripped by TextUtils2, but text appended later is not stripped.
                    if (tranState == 2) {
                        ChatListItem chatListItem3 = (ChatListItem) convTransViewModel2.itemsById.get(sid);
                        if (chatListItem3 != null) {
                            String trans = chatListItem3.getTrans();
                            chatListItem3.setTrans(trans + transData);
                        } else {
                            chatListItem3 = new ChatListItem(sid, "", srcLang, TextUtils2.stripLeadingPunctuation(transData), transLang, role, System.currentTimeMillis());
                        }
                        convTransViewModel2.itemsById.put(sid, chatListItem3);
                        convTransViewModel2.transList.postValue(new ArrayList(convTransViewModel2.itemsById.values()));
                    }
                    // End state 3 only leads to speech, and only when loggingEnabled is set and
                    // the sentence has a non-blank translation.
                    if (dataState == 3) {
                        ServerSettings settings = ServiceHolder.instance;
                        if (settings.loggingEnabled) {
                            // Speak the finished translation of this sentence
                            ChatListItem finishedItem;
                            if (TextUtils.isEmpty(sid)) {
                                finishedItem = null;
                            } else {
                                finishedItem = (ChatListItem) convTransViewModel2.itemsById.get(sid);
                            }
                            if (finishedItem != null) {
                                String trans2 = finishedItem.getTrans();
                                if (!TextUtils2.isBlank(trans2)) {
                                    TtsManager manager = AudioStateHolder.routeState;
                                    // The kind 1 ChatItemCallback is added to the manager's
                                    // listeners before the text is handed on, so it receives this
                                    // item's playback events.
                                    ChatItemCallback itemCallback = new ChatItemCallback(convTransViewModel2, finishedItem, 1);
                                    synchronized (manager) {
                                        manager.listeners.add(itemCallback);
                                    }
                                    // When muted, the text goes to a TransRunnable posted on the
                                    // shared handler 1.5 seconds later instead of to the manager's
                                    // queue. Otherwise it is queued at once in the item's
                                    // translation language.
                                    if (settings.muted) {
                                        SharedDelegate handlerHolder = CommonHolder.instance;
                                        TransRunnable transRunnable = new TransRunnable(trans2, finishedItem, 1);
                                        handlerHolder.handler.postDelayed(transRunnable, 1500L);
                                    } else {
                                        manager.enqueue("ConvTransViewModel", trans2, finishedItem.getTransLang());
                                    }
                                }
                            }
                        }
                    }
                }
                return;
            }
            // Any type other than 0 handles volume. If loadingData is still null, it is created
            // here and a type 1 callback is set as the recognizer's volume listener before the
            // value is posted.
            default: {
                ConvTransViewModel2 convTransViewModel2 = this.viewModel;
                Double d = (Double) obj;
                if (convTransViewModel2.loadingData == null) {
                    convTransViewModel2.loadingData = new androidx.lifecycle.MutableLiveData<>();
                    convTransViewModel2.recognizer.setVolumeListener(new ConvTransResultCallback(convTransViewModel2, 1));
                }
                convTransViewModel2.loadingData.postValue(d);
                return;
            }
        }
    }
}
