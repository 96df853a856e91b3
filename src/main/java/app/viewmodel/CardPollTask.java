/*
 * Polls the status of one of two server tasks for a TaskPollViewModel: mode 0 follows the mind-map
 * task, any other mode follows the summary task. Each run does one of two things. It either sends
 * one status request, whose callback handles the reply, or, once the view model's attempt counter
 * has passed 12, it gives up. Giving up posts FAILED, clears the polling flag, stops the scheduled
 * future and drops the task id from the view model and from preferences, where it is stored under
 * the key prefix plus recordId.
 */
package app.viewmodel;

import app.connectivity.PreferenceStore;
import app.api.SummaryRequestClient;
import app.usb.window.DelegateAdapter;
import app.util.PrefUtil;

import java.util.concurrent.Future;

public final class CardPollTask implements Runnable {
    public final int mode;
    public final TaskPollViewModel viewModel;

    public CardPollTask(TaskPollViewModel viewModel, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
    }

    public final void run() {
        switch (mode) {
            case 0:
                TaskPollViewModel pvm = this.viewModel;
                String taskId = pvm.mindMapTaskId;
                int pollCount = pvm.mindMapAttempts;
                // The counter is checked before it is raised. A run that finds 12 still sends a
                // request and leaves 13, and the next run fails.
                if (pollCount > 12) {
                    pvm.getMindMapStatus().postValue(ChatTaskState.FAILED);
                    pvm.mindMapPolling = false;
                    // Mode 0 cancels its future inline with interruption, while the summary branch
                    // leaves this to cancelSummaryPoll.
                    Future f = pvm.mindMapPollFuture;
                    if (f != null) {
                        f.cancel(true);
                        pvm.mindMapPollFuture = null;
                    }
                    PreferenceStore prefs = PreferenceStore.getInstance();
                    StringBuilder sb = new StringBuilder("mind_map_task_id_");
                    PrefUtil.removeKey(sb, pvm.recordId, prefs);
                    pvm.mindMapTaskId = null;
                } else {
                    pvm.mindMapAttempts = pollCount + 1;
                    SummaryRequestClient.SummaryApi client = SummaryRequestClient.getApi();
                    client.getStatus(taskId).enqueue(new SummaryStatusCallback(17, pvm));
                }
                return;
            default:
                // Any mode other than 0 lands here, so the summary branch is the fallback for
                // every unknown mode value.
                pvm = this.viewModel;
                taskId = pvm.summaryTaskId;
                pollCount = pvm.summaryAttempts;
                if (pollCount > 12) {
                    pvm.getSummaryStatus().postValue(ChatTaskState.FAILED);
                    pvm.summaryPolling = false;
                    pvm.cancelSummaryPoll();
                    PreferenceStore prefs = PreferenceStore.getInstance();
                    StringBuilder sb = new StringBuilder("summary_task_id_");
                    PrefUtil.removeKey(sb, pvm.recordId, prefs);
                    pvm.summaryTaskId = null;
                } else {
                    pollCount++;
                    pvm.summaryAttempts = pollCount;
                    SummaryRequestClient.SummaryApi client = SummaryRequestClient.getApi();
                    client.getStatus(taskId).enqueue(new DelegateAdapter(5, pvm));
                }
        }
    }
}
