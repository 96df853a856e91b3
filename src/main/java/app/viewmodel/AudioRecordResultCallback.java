/*
 * Chains repository callbacks for the audio-record list. Mode 1 receives a loaded record and
 * deletes it. The deletion's Boolean result arrives in the default branch, which on success runs
 * dispatch task 9 with a mode-2 callback. Mode 2 turns the list it receives into list items and
 * posts them to the owner's recordsLiveData. As a RAASR listener the class also stores each
 * incoming RAASRData on the owner's result field, which uploadRecord later reads.
 */
package app.viewmodel;

import android.text.TextUtils;

import com.selviro.ai.data.AudioRecordListItem;
import com.selviro.ai.data.RAASRData;

import app.ai.RaasrDataListener;
import app.dispatch.DispatchTask;
import app.log.Logger2;
import entity.InfoCallback;
import app.state.DatabaseHolder;
import app.state.FeatureRepository;
import app.state.ResultCallback;
import app.util.DateFormatUtil;
import app.util.TextUtils2;

import java.util.ArrayList;
import java.util.List;

import androidx.lifecycle.MutableLiveData;

public final class AudioRecordResultCallback implements RaasrDataListener, ResultCallback {

    public final int mode;
    public final AudioUploadViewModel owner;

    public AudioRecordResultCallback(AudioUploadViewModel owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onData(RAASRData data) {
        // Only the latest data is kept; each call replaces the previous one.
        owner.result = data;
    }

    @Override
    public void onResult(Object o) {
        AudioUploadViewModel viewModel = owner;
        int mode = this.mode;
        switch (mode) {
            case 1: {
                InfoCallback content = (InfoCallback) o;
                if (content != null) {
                    // The new callback uses mode 3, which falls to the default branch and reads
                    // the deletion result as a Boolean.
                    DatabaseHolder.repository.deleteRecord(content.id, new AudioRecordResultCallback(viewModel, 3));
                }
                break;
            }
            case 2: {
                List<InfoCallback> list = (List<InfoCallback>) o;
                List<AudioRecordListItem> list2 = new ArrayList<>();
                for (InfoCallback item : list) {
                    // Records without transcript text are left out of the posted list.
                    if (TextUtils2.isBlank(item.textData)) {
                        continue;
                    }
                    AudioRecordListItem item2 = new AudioRecordListItem();
                    item2.setId(item.id);
                    item2.setAddTime(item.addTime);
                    item2.setDuration(item.duration);
                    String title = item.title;
                    if (TextUtils.isEmpty(title)) {
                        // A record with an empty title is listed under its formatted add time
                        // instead.
                        title = DateFormatUtil.format(item2.getAddTime());
                    }
                    item2.setTitle(title);

                    list2.add(item2);
                }
                if (viewModel.recordsLiveData == null) {
                    viewModel.recordsLiveData = new androidx.lifecycle.MutableLiveData<>();
                }
                // postValue allows this to run off the main thread; an empty list is still posted
                // when every record was skipped.
                viewModel.recordsLiveData.postValue(list2);
                break;
            }
            default: {
                Boolean ret = (Boolean) o;
                Logger2.error("AudioRecordViewModel", "deleteRecord result " + ret);
                if (ret) {
                    FeatureRepository repository = DatabaseHolder.repository;
                    FeatureRepository.executor.execute(new DispatchTask(repository, 9, new AudioRecordResultCallback(viewModel, 2)));
                }
                break;
            }
        }
    }
}
