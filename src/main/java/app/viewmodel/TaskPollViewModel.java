/*
 * Runs two independent polls, one for a summary task and one for a mind-map task, on one shared
 * single-thread scheduler. Each start method needs a non-blank task id and no poll already flagged
 * as running. It then resets its attempt count, posts PROCESSING to its status LiveData and
 * schedules a CardPollTask, mode 1 for the summary and 0 for the mind map. onCleared stops both
 * polls and shuts the scheduler down.
 */
package app.viewmodel;

import app.util.TextUtils2;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class TaskPollViewModel extends ViewModel {

    public androidx.lifecycle.MutableLiveData summaryText = new androidx.lifecycle.MutableLiveData();
    public androidx.lifecycle.MutableLiveData summaryData = new androidx.lifecycle.MutableLiveData();
    public androidx.lifecycle.MutableLiveData mindMapResult = new androidx.lifecycle.MutableLiveData();
    public androidx.lifecycle.MutableLiveData audioFilePath = new androidx.lifecycle.MutableLiveData();
    public String recordText;
    public String transcript;
    public String language;
    public String preLang;

    public String taskKey;
    public long recordId = -1L;
    /**
     * 摘要任务id
     */
    public String summaryTaskId;
    public String summaryRecordId;
    public androidx.lifecycle.MutableLiveData summaryResult;
    public boolean summaryReady;
    public boolean summaryDone;
    /**
     * 摘要任务轮询
     */
    public int summaryAttempts = 0;
    /**
     * Both polls share this single thread, so their runs never overlap; once onCleared has shut it
     * down, new schedules are rejected.
     */
    public final ScheduledExecutorService pollExecutor = Executors.newSingleThreadScheduledExecutor();
    public ScheduledFuture summaryPollFuture;
    public boolean summaryPolling = false;

    /**
     * 思维导图任务id
     */
    public String mindMapTaskId;
    public boolean mindMapReady;
    public boolean mindMapDone;
    public androidx.lifecycle.MutableLiveData mindMapData;
    public androidx.lifecycle.MutableLiveData<ChatTaskState> summaryStatus;
    public androidx.lifecycle.MutableLiveData<ChatTaskState> mindMapStatus;

    /**
     * 思维导图任务轮询
     */
    public int mindMapAttempts = 0;
    public ScheduledFuture mindMapPollFuture;
    public boolean mindMapPolling = false;

    @Override
    public final void onCleared() {
        // 停止摘要轮询
        summaryPolling = false;
        cancelSummaryPoll();
        // 停止思维导图轮询
        mindMapPolling = false;
        if (mindMapPollFuture != null) {
            // cancel(true) also interrupts a run already in progress.
            mindMapPollFuture.cancel(true);
            mindMapPollFuture = null;
        }
        pollExecutor.shutdown();
    }

    /**
     * 摘要任务状态
     */
    public final androidx.lifecycle.MutableLiveData<ChatTaskState> getSummaryStatus() {
        if (summaryStatus == null) {
            // Created lazily with IDLE as its first value, so observers see a state before any
            // poll starts.
            summaryStatus = new androidx.lifecycle.MutableLiveData<>(ChatTaskState.IDLE);
        }
        return summaryStatus;
    }

    /**
     * 取消摘要轮询
     */
    public final void cancelSummaryPoll() {
        if (summaryPollFuture != null) {
            summaryPollFuture.cancel(true);
            // summaryPolling is left as it is, so startSummaryPoll keeps returning early until
            // that flag is reset.
            summaryPollFuture = null;
        }
    }

    /**
     * 轮询查询摘要结果
     */
    public final void startSummaryPoll() {
        // A second start while polling, or one with no task id, does nothing.
        if (summaryPolling || TextUtils2.isBlank(summaryTaskId)) {
            return;
        }
        summaryPolling = true;
        summaryAttempts = 0;
        getSummaryStatus().postValue(ChatTaskState.PROCESSING);
        // First run after 5 s, then 10 s after each run ends: a run that starts at 5 s and takes 2
        // s is followed by the next at 17 s.
        summaryPollFuture = pollExecutor.scheduleWithFixedDelay(new CardPollTask(this, 1), 5000L, 10000L, TimeUnit.MILLISECONDS);
    }

    public final androidx.lifecycle.MutableLiveData getMindMapData() {
        if (mindMapData == null) {
            mindMapData = new androidx.lifecycle.MutableLiveData<>();
        }
        return mindMapData;
    }

    public final androidx.lifecycle.MutableLiveData<ChatTaskState> getMindMapStatus() {
        if (mindMapStatus == null) {
            // Lazily created with IDLE, like the summary status.
            mindMapStatus = new androidx.lifecycle.MutableLiveData<>(ChatTaskState.IDLE);
        }
        return mindMapStatus;
    }

    /**
     * 轮询查询思维导图结果
     */
    public final void startMindMapPoll() {
        if (mindMapPolling || TextUtils2.isBlank(mindMapTaskId)) {
            return;
        }
        mindMapPolling = true;
        mindMapAttempts = 0;
        getMindMapStatus().postValue(ChatTaskState.PROCESSING);
        // Same timing as the summary poll; CardPollTask mode 0 handles the mind-map side.
        mindMapPollFuture = pollExecutor.scheduleWithFixedDelay(new CardPollTask(this, 0), 5000L, 10000L, TimeUnit.MILLISECONDS);
    }

    /**
     * Stops the mind map poll; the summary poll has cancelSummaryPoll.
     */
    public final void cancelPolling() {
        // Only the future is cancelled; mindMapPolling stays set, so startMindMapPoll returns
        // early until that flag is cleared.
        if (mindMapPollFuture != null) {
            mindMapPollFuture.cancel(true);
            mindMapPollFuture = null;
        }
    }
}
