/*
 * Receives results for RealtimeRecordViewModel, and the kind chosen at construction decides the
 * action. Kind 0 resets recordId to -1. Kind 1 stores the id returned by an incremental save and
 * starts another upload if a restart was requested meanwhile. Kind 2 posts the recording duration,
 * and any other kind posts the volume level. Kinds 2 and 3 create their LiveData on the first
 * result and register a new handler of the same kind with the recorder.
 */
package app.viewmodel;

import app.log.Logger2;
import app.state.ResultCallback;

public final class RecordResultHandler implements ResultCallback, app.ai.ResultCallback {

    public final int kind;
    public final RealtimeRecordViewModel viewModel;

    public RecordResultHandler(RealtimeRecordViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final void onResult(Object result) {
        if (kind == 0) {
            Boolean success = (Boolean) result;
            viewModel.recordId = -1L;
        } else if (kind == 1) {
            Long id = (Long) result;
            Logger2.info("RecordViewModel", "incrementalSave success, id=" + id);
            viewModel.recordId = id;
            // The uploading flag is cleared first; then a pending restart starts one more upload
            // with the fresh id.
            viewModel.uploading = false;
            if (viewModel.pendingRestart) viewModel.uploadRecord();
        } else if (kind == 2) {
            Long time = (Long) result;
            if (viewModel.durationData == null) {
                viewModel.durationData = new androidx.lifecycle.MutableLiveData();
                // Registration happens only when the LiveData is first created, so repeated
                // results add no extra listeners.
                viewModel.recorder.setDurationListener(new RecordResultHandler(viewModel, 2));
            }
            viewModel.durationData.postValue(time);
        } else {
            Double level = (Double) result;
            if (viewModel.volumeData == null) {
                viewModel.volumeData = new androidx.lifecycle.MutableLiveData();
                viewModel.recorder.setVolumeListener(new RecordResultHandler(viewModel, 3));
            }
            viewModel.volumeData.postValue(level);
        }
    }

}
