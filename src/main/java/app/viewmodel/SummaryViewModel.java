/*
 * Holds the state of one saved record's summary screen: transcript, audio, summary and mind map,
 * each with a status LiveData. Summary and mind map each come either from an LlmResultDispatcher
 * whose outcomes reach SummaryCallback, or from a server task polled by PollingTask on one shared
 * scheduler thread. A non-null summaryTask or mindMapTask marks a request in flight, and
 * SummaryCallback completes and clears it. onCleared stops both polls and the scheduler.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selviro.ai.ui.RecordSummaryHolder;

import app.ai.LlmResultDispatcher;
import app.util.TextUtils2;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class SummaryViewModel extends ViewModel {

    public androidx.lifecycle.MutableLiveData parts = new androidx.lifecycle.MutableLiveData();
    public androidx.lifecycle.MutableLiveData<Boolean> convertingData = new androidx.lifecycle.MutableLiveData<>(Boolean.FALSE);
    public androidx.lifecycle.MutableLiveData editedSummary = new androidx.lifecycle.MutableLiveData();
    public String mergedText;
    public String outputLanguage;
    public String summaryLanguage;

    public androidx.lifecycle.MutableLiveData audioReady;
    public androidx.lifecycle.MutableLiveData summaryStatus;

    public androidx.lifecycle.MutableLiveData audioPath;

    public androidx.lifecycle.MutableLiveData mindMap;
    public androidx.lifecycle.MutableLiveData title;
    public androidx.lifecycle.MutableLiveData segmentList = parts; // the loader's name for the parts the screen lists
    public androidx.lifecycle.MutableLiveData summary;
    public androidx.lifecycle.MutableLiveData mindMapStatus;

    public String transcript;
    public String language;

    public boolean mindMapReady;
    public boolean summaryReady;
    public boolean mindMapGenerating;
    public boolean summaryGenerating;

    public String summaryTaskId;
    public String mindMapTaskId;

    public int mindMapRetries = 0;
    public int summaryRetries = 0;

    /**
     * With a single thread, the summary and mind map polls run one after another, never at the
     * same time.
     */
    public final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    public ScheduledFuture summaryFuture;
    public ScheduledFuture mindMapFuture;
    public boolean summaryPolling = false;

    public boolean mindMapPolling = false;
    public RecordSummaryHolder summaryTask;
    public final LlmResultDispatcher summaryClient = new LlmResultDispatcher();
    public final LlmResultDispatcher mindMapClient = new LlmResultDispatcher();
    public RecordSummaryHolder mindMapTask;
    /**
     * Defaults to -1; SummaryCallback builds preference keys and repository calls from this value.
     */
    public long recordId = -1L;

    public SummaryViewModel() {
        // Types 2 and 4 handle results and types 3 and 5 handle errors, so each client's outcome
        // reaches its own pending task.
        this.summaryClient.resultCallback = new SummaryCallback(this, 2);
        this.summaryClient.errorCallback = new SummaryCallback(this, 3);
        this.mindMapClient.resultCallback = new SummaryCallback(this, 4);
        this.mindMapClient.errorCallback = new SummaryCallback(this, 5);
    }

    @Override
    public final void onCleared() {
        this.summaryPolling = false;
        Future temp;

        temp = this.summaryFuture;
        if (temp != null) {
            temp.cancel(true);
            this.summaryFuture = null;
        }
        this.mindMapPolling = false;

        temp = this.mindMapFuture;
        if (temp != null) {
            temp.cancel(true);
            this.mindMapFuture = null;
        }
        // After shutdown the start methods would throw RejectedExecutionException, so polling
        // cannot restart on a cleared model.
        this.scheduler.shutdown();
    }

    public final String getLanguage() {
        // A blank language gives cn and leaves the field as it is.
        if (TextUtils2.isBlank(this.language)) {
            return "cn";
        }
        String result;
        // The field itself is cut to the part before the first '-', so later reads see the short
        // code.
        this.language = this.language.split("-")[0];
        // For example, "fr-FR" gives fr, "de" gives en because it is not in the list, "zh-CN"
        // gives cn through the zh check below, and "cn" stays cn.
        if (!"cn".equals(this.language)) {
            result = "en";
            if ("en".equals(this.language) || "ko".equals(this.language) || "ru".equals(this.language)
                    || "es".equals(this.language) || "fr".equals(this.language) || "ja".equals(this.language)) {
                result = this.language;
            }
        } else {
            result = this.language;
        }
        // A code of zh, or any code starting with cn, maps to cn.
        if (!"zh".equals(this.language) && !this.language.startsWith("cn")) {
            return result;
        }
        return "cn";
    }

    public final void startSummaryPolling() {
        // A second call while polling, or a call with a blank summaryTaskId, does nothing; the
        // retry count restarts at zero for each poll.
        if (this.summaryPolling || TextUtils2.isBlank(this.summaryTaskId)) {
            return;
        }
        this.summaryPolling = true;
        this.summaryRetries = 0;
        this.getSummaryStatus().postValue(RecordTaskState.PROCESSING);
        // The first run comes after 5 s, then 10 s pass from the end of each run to the start of
        // the next.
        this.summaryFuture = this.scheduler.scheduleWithFixedDelay(
                new PollingTask(this, 0),
                5000L,
                10000L,
                TimeUnit.MILLISECONDS
        );
    }

    public final androidx.lifecycle.MutableLiveData getAudioPath() {
        if (this.audioPath == null) {
            this.audioPath = new androidx.lifecycle.MutableLiveData();
        }
        return this.audioPath;
    }

    public final androidx.lifecycle.MutableLiveData getMindMap() {
        if (this.mindMap == null) {
            this.mindMap = new androidx.lifecycle.MutableLiveData();
        }
        return this.mindMap;
    }

    public final void startMindMapPolling() {
        if (this.mindMapPolling || TextUtils2.isBlank(this.mindMapTaskId)) {
            return;
        }
        this.mindMapPolling = true;
        this.mindMapRetries = 0;
        this.getMindMapStatus().postValue(RecordTaskState.PROCESSING);
        // Same timing as the summary poll, using PollingTask type 1.
        this.mindMapFuture = this.scheduler.scheduleWithFixedDelay(
                new PollingTask(this, 1),
                5000L,
                10000L,
                TimeUnit.MILLISECONDS
        );
    }

    /**
     * Created at IDLE on first use, so an observer sees IDLE until a task starts.
     */
    public final androidx.lifecycle.MutableLiveData getMindMapStatus() {
        if (this.mindMapStatus == null) {
            this.mindMapStatus = new androidx.lifecycle.MutableLiveData(RecordTaskState.IDLE);
        }
        return this.mindMapStatus;
    }

    public final androidx.lifecycle.MutableLiveData getSummaryStatus() {
        if (this.summaryStatus == null) {
            this.summaryStatus = new androidx.lifecycle.MutableLiveData(RecordTaskState.IDLE);
        }
        return this.summaryStatus;
    }

    /** The mind map's markdown, as the summary screen reads it. */
    public final androidx.lifecycle.MutableLiveData getTranscript() {
        // This is the same instance that getMindMap returns, so calling either one creates it for
        // both.
        return getMindMap();
    }

    public final androidx.lifecycle.MutableLiveData getSummary() {
        if (this.summary == null) {
            this.summary = new androidx.lifecycle.MutableLiveData();
        }
        return this.summary;
    }
}
