/*
 * Keeps the translated conversation for the screen. itemsById maps sentence ids to items in
 * arrival order, and transList carries copies of its values to observers. The recognizer is chosen
 * by the locale flag and released when the view model is cleared. loadCache and saveCache move the
 * list to and from shared preferences as JSON under conv_trans_cache.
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
import app.connectivity.PreferenceStore;
import app.log.GsonHolder;
import app.state.ServiceHolder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class ConvTransViewModel2 extends ViewModel {
    public androidx.lifecycle.MutableLiveData<Double> loadingData;
    public androidx.lifecycle.MutableLiveData<List<ChatListItem>> transList;
    public androidx.lifecycle.MutableLiveData statusData;
    public final LinkedHashMap itemsById =
        new LinkedHashMap();
    public final RecorderControl recognizer;
    public androidx.lifecycle.MutableLiveData resultData;

    public ConvTransViewModel2() {
        if (ServiceHolder.instance.chineseLocale) {
            this.recognizer = new RecordModelImpl();
        } else {
            this.recognizer = new RtasrRecordModel();
        }
    }

    @Override
    public final void onCleared() {
        this.recognizer.release();
    }

    /**
     * Does nothing when no cache is stored. Otherwise it posts the parsed list and puts its items
     * into itemsById by id, so later chunks with the same id append to them. transList must
     * already exist when this runs.
     */
    public final void loadCache() {
        List list;
        String string = ((SharedPreferences) PreferenceStore.getInstance().sharedPreferences).getString("conv_trans_cache", "");
        if (!TextUtils.isEmpty(string)) {
            Type type = new ChatListToken().getType();
            list = (List) GsonHolder.gson.fromJson(string, type);
            transList.postValue(list);
            Iterator<ChatListItem> chatListItemIt = list.iterator();
            while (chatListItemIt.hasNext()) {
                ChatListItem chatListItem = chatListItemIt.next();
                itemsById.put(chatListItem.getId(), chatListItem);
            }
        }
    }

    /**
     * Empty ids and ids with no item are ignored. Otherwise the item's playing flag is set and the
     * whole map is posted again.
     */
    public final void updatePlaying(String id, boolean b) {
        if (!TextUtils.isEmpty(id)) {
            ChatListItem item = (ChatListItem) itemsById.get(id);
            if (item != null) {
                item.setPlaying(b);
                transList.postValue(new ArrayList(itemsById.values()));
            }
        }
    }

    /**
     * On first use this also creates transList and registers a type 0 result callback with the
     * recognizer. Only a non-empty list is written, so an empty list leaves the earlier cache in
     * place.
     */
    public final void saveCache() {
        if (transList == null) {
            transList = new androidx.lifecycle.MutableLiveData<>();
            ConvTransResultCallback resultCallback = new ConvTransResultCallback(this, 0);
            recognizer.setResultListener(resultCallback);
        }
        List list = (List) transList.getValue();
        if (list != null && !list.isEmpty()) {
            PreferenceStore store = PreferenceStore.getInstance();
            Type type = (new ChatListCacheTypeToken()).getType();
            String json = GsonHolder.gson.toJson(list, type);
            store.putString("conv_trans_cache", json);
        }
    }
}
