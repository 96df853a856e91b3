/*
 * Holds a free-talk chat: the chat model picked at construction, an id-keyed map of messages, and
 * a LiveData list shown to the UI. saveCache writes the current list to preferences as JSON.
 * loadCache reads it back into both the LiveData and the map. updatePlaying flips one message's
 * playing flag and reposts the whole map as a new list.
 */
package app.viewmodel;

import android.content.SharedPreferences;
import android.text.TextUtils;

import app.ai.ChatViewCallback;
import app.ai.FreeTalkModel;
import app.ai.FreeTalkModelImpl;
import app.connectivity.PreferenceStore;
import app.log.GsonHolder;
import app.state.ServiceHolder;

import com.selviro.ai.data.ChatListItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class FreeTalkViewModel extends ViewModel {

    public androidx.lifecycle.MutableLiveData progress = new androidx.lifecycle.MutableLiveData();
    public androidx.lifecycle.MutableLiveData completion = new androidx.lifecycle.MutableLiveData();
    public androidx.lifecycle.MutableLiveData recordingState, voiceSize, conversations, error;
    public final ChatViewCallback chatView;
    /**
     * Synchronized and insertion-ordered, so reposted lists keep the order in which ids were first
     * added; putting an existing id replaces its item without moving it.
     */
    public final Map<String, ChatListItem> items = Collections.synchronizedMap(new LinkedHashMap<>());
    public androidx.lifecycle.MutableLiveData<List<ChatListItem>> chatList;
    public androidx.lifecycle.MutableLiveData statusData;
    public androidx.lifecycle.MutableLiveData errorData;
    public androidx.lifecycle.MutableLiveData playingData;

    {
        // The implementation is chosen once, at construction, from the overseas flag.
        if (ServiceHolder.instance.chineseLocale) {
            chatView = new FreeTalkModelImpl();
        } else {
            chatView = new FreeTalkModel();
        }
    }

    @Override
    public final void onCleared() {
        chatView.onStop();
    }

    public final void saveCache() {
        if (chatList == null) {
            chatList = new androidx.lifecycle.MutableLiveData<>();
            // The message listener is registered only when chatList is first created, so it is
            // attached once per view model.
            chatView.onMessageUpdated(new RtasrDispatcher(this, 0));
        }
        List<ChatListItem> value = chatList.getValue();
        if (value == null || value.isEmpty()) {
            // An empty or unset list leaves the previous cache in place instead of overwriting it.
            return;
        }
        PreferenceStore.getInstance().putString("free_talk_cache", GsonHolder.gson.toJson(value, new ChatListCacheTypeToken().getType()));
    }

    public final void loadCache() {
        String cache = ((SharedPreferences) PreferenceStore.getInstance().sharedPreferences).getString("free_talk_cache", "");
        if (!TextUtils.isEmpty(cache)) {
            List<ChatListItem> array = (List<ChatListItem>) GsonHolder.gson.fromJson(cache, new ChatHistoryTypeToken().getType());
            chatList.postValue(array);
            // 合并到缓存
            for (ChatListItem item : array) {
                // Loaded items are merged by id, so any existing entry with the same id is
                // replaced.
                items.put(item.getId(), item);
            }
        }
    }

    public final synchronized void updatePlaying(String id, boolean playing) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        ChatListItem handler = items.get(id);
        if (handler != null) {
            handler.setPlaying(playing);
            // A fresh copy is posted so observers get a new list instance; an unknown id posts
            // nothing.
            List<ChatListItem> list = new ArrayList<>(items.values());
            chatList.postValue(list);
        }
    }
}
