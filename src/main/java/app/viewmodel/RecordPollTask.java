/*
 * Polls a server task's status for a ConvTransViewModel. Mode 0 follows the summary task through
 * transRetries and the translation state. Any other mode follows the mind-map task through
 * summaryRetries and the summary state. Each run either sends one status request answered by a
 * QueryResultCallback (flag 1 for mode 0, 0 otherwise) or, after more than 12 tries, gives up.
 */
package app.viewmodel;

import app.connectivity.PreferenceStore;
import app.api.SummaryRequestClient;
import app.util.PrefUtil;

import java.util.concurrent.Future;

public final class RecordPollTask implements Runnable {
    public final int mode;
    public final ConvTransViewModel viewModel;

    public RecordPollTask(ConvTransViewModel viewModel, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
    }

    public final void run() {
        switch (mode) {
            case 0:
                ConvTransViewModel vm = this.viewModel;
                String taskId = vm.summaryTaskId;
                int retries = vm.transRetries;
                // Giving up posts FAILED, clears the polling flag, stops the repeating poll and
                // deletes the task id from the view model and from the summary_task_id_ preference
                // for this record.
                if (retries > 12) {
                    vm.getTranslationState().postValue(SummaryTaskState.FAILED);
                    vm.transPolling = false;
                    vm.cancelPolling();
                    PreferenceStore prefs = PreferenceStore.getInstance();
                    StringBuilder sb = new StringBuilder("summary_task_id_");
                    PrefUtil.removeKey(sb, vm.recordId, prefs);
                    vm.summaryTaskId = null;
                } else {
                    // The count is raised before the request goes out, so a run that reads 12
                    // still sends and stores 13; the next run fails.
                    retries++;
                    vm.transRetries = retries;
                    SummaryRequestClient.SummaryApi client = SummaryRequestClient.getApi();
                    retrofit2.Call call = client.getStatus(taskId);
                    call.enqueue(new QueryResultCallback(vm, 1));
                }
                return;
            default:
                vm = this.viewModel;
                taskId = vm.mindTaskId;
                retries = vm.summaryRetries;
                if (retries > 12) {
                    vm.getSummaryState().postValue(SummaryTaskState.FAILED);
                    vm.summaryPolling = false;
                    // This branch cancels its own future inline, with interruption, where mode 0
                    // calls cancelPolling instead.
                    Future f = vm.summaryFuture;
                    if (f != null) {
                        f.cancel(true);
                        vm.summaryFuture = null;
                    }
                    PreferenceStore prefs = PreferenceStore.getInstance();
                    StringBuilder sb = new StringBuilder("mind_map_task_id_");
                    PrefUtil.removeKey(sb, vm.recordId, prefs);
                    vm.mindTaskId = null;
                    break;
                } else {
                    vm.summaryRetries = retries + 1;
                    SummaryRequestClient.SummaryApi client = SummaryRequestClient.getApi();
                    retrofit2.Call call = client.getStatus(taskId);
                    call.enqueue(new QueryResultCallback(vm, 0));
                }
        }
    }
}
