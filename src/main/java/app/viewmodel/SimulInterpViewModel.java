/*
 * Keeps the item list for a simultaneous-interpretation session and its recording duration, backed
 * by one of two recorder engines. The LiveData getters are lazy; the first call to each creates it
 * and registers the matching listener on the recorder. The list can be saved to and restored from
 * shared preferences as JSON under "simul_interp_cache", and uploaded as one record through the
 * repository's executor. On clear, the last recording time is saved as a string and the recorder
 * is released.
 */
package app.viewmodel;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.selviro.ai.data.SimulInterpListItem;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.ai.RtasrRecorder;
import app.ai.RecordModelImpl;
import app.ai.RecorderControl;
import app.bluetooth2.Strings;
import app.bridge2.DispatchAdapter;
import app.connectivity.PreferenceStore;
import app.dispatch.MultiTaskRunnable;
import app.log.GsonHolder;
import app.state.DatabaseHolder;
import app.state.FeatureRepository;
import app.state.ServiceHolder;
import entity.SimulInterpInfo;
import app.bluetooth.spp.MultiTypeDispatcher;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ExecutorService;

public class SimulInterpViewModel extends ViewModel {

    public androidx.lifecycle.MutableLiveData errorLiveData;
    public androidx.lifecycle.MutableLiveData<List<SimulInterpListItem>> listLiveData;
    public androidx.lifecycle.MutableLiveData<Long> recordTimeLiveData;

    /**
     * The list in its current order; restoreCache appends to it and uploadRecords serializes all
     * of it.
     */
    public final ArrayList<SimulInterpListItem> items = new ArrayList<>();   // 列表数据
    public       boolean                       loading;

    public final HashMap                       cache = new HashMap<>();
    public       boolean                       saving;
    /**
     * Next item index; restoreCache sets it to the list size plus one, so 3 restored items give 4.
     */
    public       int                           nextIndex = 1;
    public       long                          recordTime; // 持久化录音时长
    public final RecorderControl               repo;   // 录音模型
    public       boolean                       isRecording;
    public       boolean                       speakerOn;

    public SimulInterpViewModel() {
        // The engine is chosen once here; a later change to useNewEngine does not affect an
        // existing instance.
        if (!ServiceHolder.instance.useNewEngine) {
            this.repo = new RecordModelImpl();
        } else {
            this.repo = new RtasrRecorder();
        }
    }

    /**
     * The duration listener is registered only when the LiveData is first created, so repeated
     * calls add no further listeners.
     */
    public final androidx.lifecycle.MutableLiveData<Long> getRecordTimeLiveData() {
        if (recordTimeLiveData == null) {
            recordTimeLiveData = new androidx.lifecycle.MutableLiveData<>();

            repo.setDurationListener(new DispatchAdapter(17, this));
        }

        return recordTimeLiveData;
    }

    /**
     * Same lazy pattern: the result listener is attached only once, together with the LiveData.
     */
    public final androidx.lifecycle.MutableLiveData<List<SimulInterpListItem>> getItemsLiveData() {
        if (listLiveData == null) {
            listLiveData = new androidx.lifecycle.MutableLiveData<>();
            repo.setResultListener(new ResultCallback3(1, this));
        }

        return listLiveData;
    }

    /**
     * No saved data leaves everything unchanged. Items are appended rather than replacing the
     * list, so a second call duplicates entries, and only the restored entries are posted, not the
     * whole list.
     */
    public final void restoreCache() {
        String data = ((SharedPreferences) PreferenceStore.getInstance().sharedPreferences).getString("simul_interp_cache", "");
        if (TextUtils.isEmpty(data)) return;
        Type type = new SimulInterpListTypeToken().getType();
        List<SimulInterpListItem> t = (List<SimulInterpListItem>) GsonHolder.gson.fromJson(data, type);
        items.addAll(t);

        nextIndex = items.size() + 1; // 重置索引位置
        getItemsLiveData().postValue(new ArrayList<>(t));
    }

    /**
     * An empty list writes nothing, so a previously saved cache stays in place.
     */
    public final void persistCache() {
        if (items == null || items.isEmpty()) return;
        Type type = new SimulInterpListType().getType();
        PreferenceStore.getInstance().putString("simul_interp_cache", GsonHolder.gson.toJson(items, type));
    }

    /**
     * Builds one upload record: start time from the first item, end time and languages from the
     * element Strings.itemAt(1, items) returns, and the whole list as JSON in data. Does nothing
     * on an empty list.
     */
    public final void uploadRecords() {
        if (items == null || items.isEmpty()) return;

        {
            SimulInterpListItem i1 = items.get(0);
            SimulInterpListItem i2 = (SimulInterpListItem) Strings.itemAt(1, items);
            SimulInterpInfo item = new SimulInterpInfo();
            item.title = "";
            item.startTime = i1.getTime();
            item.endTime = i2.getTime();
            item.srcLanguage = i2.getSrcLang();
            item.tranLanguage = i2.getTranLang();
            Type type = new SimulInterpListTypeToken2().getType();
            item.data = GsonHolder.gson.toJson(items, type);

            ExecutorService executor = FeatureRepository.executor;
            FeatureRepository repository = DatabaseHolder.instance;
            MultiTypeDispatcher callback = new MultiTypeDispatcher(13, this);
            // The database write runs on the repository executor, and its result goes to the
            // dispatcher created just above with this view model.
            FeatureRepository.executor.execute(new MultiTaskRunnable(repository, callback, item, 7));
        }
    }


    @Override
    public final void onCleared() {
        // Calling the getter here creates the LiveData and registers its listener if the screen
        // never asked for it; a missing value is saved as 0.
        long t = Optional.ofNullable(getRecordTimeLiveData().getValue()).orElse(0L);

        this.recordTime = t;
        PreferenceStore.getInstance().putString("si_record_time", String.valueOf(t));

        // The recorder is released only after the time has been read and stored.
        repo.release();
    }
}
