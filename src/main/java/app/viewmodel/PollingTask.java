/*
 * Runs one polling step for a server task of a SummaryViewModel. Kind 0 polls the summary task,
 * and any other kind polls the mind map task. Each run either gives up or sends one status
 * request, and the retries are counted in the view model.
 */
package app.viewmodel;

import app.api.SummaryRequestClient;
import app.bridge2.DispatchAdapter;
import app.connectivity.PreferenceStore;
import app.util.PrefUtil;

import java.util.concurrent.Future;

public final class PollingTask implements Runnable {
    public final SummaryViewModel viewModel;
    public final int kind;

    public PollingTask(SummaryViewModel summaryViewModel, int i) {
        this.kind = i;
        this.viewModel = summaryViewModel;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0: {
                SummaryViewModel summaryViewModel = this.viewModel;
                String taskId = summaryViewModel.summaryTaskId;
                int retries = summaryViewModel.summaryRetries;
                // The check comes before the count is raised, so a count of 12 still sends a
                // request and becomes 13, and the next run gives up. Giving up posts FAILED, stops
                // polling, cancels the future with interruption, and clears the task id both in
                // memory and in preferences.
                if (retries > 12) {
                    summaryViewModel.getSummaryStatus().postValue(RecordTaskState.FAILED);
                    summaryViewModel.summaryPolling = false;
                    Future future = summaryViewModel.summaryFuture;
                    if (future != null) {
                        future.cancel(true);
                        summaryViewModel.summaryFuture = null;
                    }
                    PreferenceStore store = PreferenceStore.getInstance();
                    PrefUtil.removeKey(new StringBuilder("summary_task_id_"), summaryViewModel.recordId, store);
                    summaryViewModel.summaryTaskId = null;
                } else {
                    summaryViewModel.summaryRetries = retries + 1;
                    // Each run sends one status request. The reply goes to the SummaryStatusCallback
                    // callback.
                    SummaryRequestClient.getApi().getStatus(taskId).enqueue(new SummaryStatusCallback(15, summaryViewModel));
                }
                return;
            }
            default: {
                SummaryViewModel summaryViewModel2 = this.viewModel;
                String taskId2 = summaryViewModel2.mindMapTaskId;
                int retries2 = summaryViewModel2.mindMapRetries;
                if (retries2 > 12) {
                    summaryViewModel2.getMindMapStatus().postValue(RecordTaskState.FAILED);
                    summaryViewModel2.mindMapPolling = false;
                    Future future2 = summaryViewModel2.mindMapFuture;
                    if (future2 != null) {
                        future2.cancel(true);
                        summaryViewModel2.mindMapFuture = null;
                    }
                    PreferenceStore store2 = PreferenceStore.getInstance();
                    PrefUtil.removeKey(new StringBuilder("mind_map_task_id_"), summaryViewModel2.recordId, store2);
                    summaryViewModel2.mindMapTaskId = null;
                } else {
                    summaryViewModel2.mindMapRetries = retries2 + 1;
                    // Works like the summary branch, except that the reply goes to a
                    // DispatchAdapter with code 15 instead of a SummaryStatusCallback.
                    SummaryRequestClient.getApi().getStatus(taskId2).enqueue((retrofit2.Callback) new DispatchAdapter(15, summaryViewModel2));
                }
                return;
            }
        }
    }
}
