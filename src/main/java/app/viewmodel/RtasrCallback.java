/*
 * Handles live speech-translation events for VoiceTransViewModel: type 0 takes RTASRData pieces
 * and any other type takes a volume level. Text and translation pieces are appended to one
 * ChatListItem per sentence id in itemMap, and each change posts a fresh copy of all items to
 * transList. A sentence with dataState 3, or a new translation piece for the active sentence, may
 * be read aloud through the shared TtsManager.
 */
package app.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.selviro.ai.constant.Role;
import com.selviro.ai.data.ChatListItem;
import com.selviro.ai.data.RTASRData;

import app.ai.ResultCallback;
import app.shared.SharedDelegate;
import app.log.CommonHolder;
import app.state.AudioStateHolder;
import app.state.ServerSettings;
import app.state.ServiceHolder;
import app.state.TtsManager;
import app.util.TextUtils2;

import java.util.ArrayList;

public final class RtasrCallback implements ResultCallback {

    public final int type;
    public final VoiceTransViewModel viewModel;

    public RtasrCallback(VoiceTransViewModel viewModel, int i) {
        this.type = i;
        this.viewModel = viewModel;
    }

    @Override
    public final void onResult(Object obj) {
        VoiceTransViewModel voiceViewModel;
        switch (this.type) {
            case 0:
                voiceViewModel = this.viewModel;
                RTASRData rtasrData = (RTASRData) obj;

                String id = rtasrData.getSid();
                String content = rtasrData.getData();
                String srcLang = rtasrData.getSrcLang();
                String trans = rtasrData.getTransData();
                String transLang = rtasrData.getTransLang();
                String tag = rtasrData.getTag();
                Role role;
                // A null tag, or a tag that names no Role, leaves role null, so the event is
                // dropped below.
                try {
                    role = Role.valueOf(tag);
                } catch (IllegalArgumentException | NullPointerException e) {
                    role = null;
                }
                int dataState = rtasrData.getDataState();
                int transState = rtasrData.getTranState();

                // Events with no id or no role are dropped, and so are events with neither text
                // nor translation, unless dataState is 3, which must still set activeId and
                // trigger speech.
                if (TextUtils.isEmpty(id) || role == null
                        || (TextUtils.isEmpty(content) && TextUtils.isEmpty(trans) && dataState != 3)) {
                    return;
                }

                // Pieces are appended: "Hel" then "lo" for one id leave src "Hello". Calling put
                // on an existing key keeps the item's place in the LinkedHashMap, so the list
                // follows the order in which ids first appeared.
                if (dataState == 2) {
                    ChatListItem item = (ChatListItem) voiceViewModel.itemMap.get(id);
                    if (item != null) {
                        item.setSrc(item.getSrc() + content);
                    } else {
                        item = new ChatListItem(id, content, srcLang, "", transLang, role, System.currentTimeMillis());
                    }
                    voiceViewModel.itemMap.put(id, item);
                    // A new ArrayList is posted so that observers never share the live map view.
                    voiceViewModel.transList.postValue(new ArrayList<>(voiceViewModel.itemMap.values()));
                }

                if (transState == 2) {
                    ChatListItem item = (ChatListItem) voiceViewModel.itemMap.get(id);
                    if (item != null) {
                        item.setTrans(item.getTrans() + trans);
                    } else {
                        // Only the first translation piece of an item has its leading punctuation
                        // stripped; later pieces are appended as they come.
                        String text = TextUtils2.stripLeadingPunctuation(trans);
                        item = new ChatListItem(id, "", srcLang, text, transLang, role, System.currentTimeMillis());
                    }
                    voiceViewModel.itemMap.put(id, item);
                    voiceViewModel.transList.postValue(new ArrayList<>(voiceViewModel.itemMap.values()));
                }

                if (dataState == 3) {
                    voiceViewModel.activeId = id;
                }

                // Each time the whole translation gathered so far is spoken, not just the new
                // piece, so one sentence can be spoken more than once.
                if (dataState == 3 || (transState == 2 && id.equals(voiceViewModel.activeId))) {
                    ServerSettings settings = ServiceHolder.settings;
                    // With loggingEnabled false nothing is spoken and the method returns here.
                    if (!settings.loggingEnabled) {
                        return;
                    }

                    ChatListItem tranInfo = TextUtils.isEmpty(id) ? null : (ChatListItem) voiceViewModel.itemMap.get(id);
                    if (tranInfo != null) {
                        String info = tranInfo.getTrans();
                        if (!TextUtils2.isBlank(info)) {
                            TtsManager ttsManager = AudioStateHolder.routeState;
                            ChatItemCallback callback = new ChatItemCallback(voiceViewModel, tranInfo, 0);
                            synchronized (ttsManager) {
                                ttsManager.listeners.add(callback);
                            }

                            // With delaySpeak set, the text is spoken 1500 ms later on the main
                            // handler, in the item's transLang as it is at that time.
                            if (settings.delaySpeak) {
                                SharedDelegate mainHandler = CommonHolder.mainHandler;
                                mainHandler.handler.postDelayed(new TransRunnable(info, tranInfo, 0), 1500L);
                            } else {
                                ttsManager.playNow("VoiceTransViewModel", info, tranInfo.getTransLang());
                            }
                        }
                    }
                }
                return;

            default:
                voiceViewModel = this.viewModel;
                Double level = (Double) obj;
                // The first level creates progress and registers a type-1 callback as the client's
                // volume listener; later levels are only posted.
                if (voiceViewModel.progress == null) {
                    voiceViewModel.progress = new androidx.lifecycle.MutableLiveData();
                    voiceViewModel.client.setVolumeListener(new RtasrCallback(voiceViewModel, 1));
                }
                voiceViewModel.progress.postValue(level);
                return;
        }
    }
}
