/*
 * Forwards recognizer output into AsrViewModel: each ASRData result is posted to latestData and
 * each list to results, using postValue so any thread may call these methods.
 */
package app.viewmodel;

import com.selviro.ai.data.ASRData;

import java.util.ArrayList;

import app.ai.AsrResultListener;

public final class AsrListener implements AsrResultListener {

    public final AsrViewModel viewModel;

    public AsrListener(AsrViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public void postList(ArrayList list) {
        this.viewModel.results.postValue(list);
    }

    @Override
    public void onAsrResult(ASRData result) {
        this.viewModel.latestData.postValue(result);
    }
}
