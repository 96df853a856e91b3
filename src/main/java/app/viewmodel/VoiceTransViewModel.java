/*
 * Keeps the live speech-translation list: itemMap holds one ChatListItem per sentence id in
 * first-seen order, and transList gets a copy of it after each change. The recorder client is
 * chosen by locale. saveCache creates transList and attaches RtasrCallback type 0 as the result
 * listener, so it has to run before results can arrive or loadCache can post. The list is cached
 * as JSON under voice_trans_cache.
 */
package app.viewmodel;

import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selviro.ai.data.ChatListItem;

import app.ai.RecordModelImpl;
import app.ai.RecorderControl;
import app.ai.RtasrRecordModel;
import app.log.GsonHolder;
import app.state.ServerSettings;
import app.state.ServiceHolder;
import app.connectivity.PreferenceStore;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class VoiceTransViewModel extends ViewModel {

    public final RecorderControl client;
    public final LinkedHashMap itemMap = new LinkedHashMap<>();
    public String activeId;
    public androidx.lifecycle.MutableLiveData recordState;
    public androidx.lifecycle.MutableLiveData progress;
    public androidx.lifecycle.MutableLiveData transList;

    public VoiceTransViewModel() {
        ServerSettings settings = ServiceHolder.settings;
        if (settings.chineseLocale) {
            this.client = new RecordModelImpl();
        } else {
            this.client = new RtasrRecordModel();
        }
    }

    @Override
    public final void onCleared() {
        this.client.release();
    }


    public final void loadCache() {
        String string = ((SharedPreferences) PreferenceStore.getInstance().sharedPreferences).getString("voice_trans_cache", "");
        // An absent or empty cache leaves the list and the map unchanged.
        if (TextUtils.isEmpty(string)) {
            return;
        }
        Type type = new ChatListToken().getType();
        List list = (List) GsonHolder.gson.fromJson(string, type);
        this.transList.postValue(list);
        // Restored items are put by id, so later pieces with the same id append to them.
        for (ChatListItem item : (List<ChatListItem>) list) {
            this.itemMap.put(item.getId(), item);
        }
    }

    public final void setPlaying(String id, boolean playing) {
        // An empty or unknown id does nothing; otherwise a fresh copy is posted so observers see
        // the flag.
        if (!TextUtils.isEmpty(id)) {
            ChatListItem item = (ChatListItem) this.itemMap.get(id);
            if (item != null) {
                item.setPlaying(playing);
                this.transList.postValue(new ArrayList<>(this.itemMap.values()));
            }
        }
    }

    public final void saveCache() {
        if (this.transList == null) {
            this.transList = new androidx.lifecycle.MutableLiveData();
            this.client.setResultListener(new RtasrCallback(this, 0));
        }
        List list = (List) this.transList.getValue();
        // A null or empty list writes nothing, so the previous cache stays in place.
        if (list != null && !list.isEmpty()) {
            PreferenceStore store = PreferenceStore.getInstance();
            Type type = new ChatListCacheTypeToken().getType();
            store.putString("voice_trans_cache", GsonHolder.gson.toJson(list, type));
        }

    }
}
