/*
 * Drives a transcription job and polls two server tasks for it, translation and summary. The
 * client is picked by locale and gets CardSummaryCallback type 2 through onProgress. Each poll
 * starts once, guarded by its flag, posts PROCESSING to its lazily created state LiveData, then
 * runs RecordPollTask on one shared scheduler thread, so the two polls never run at the same time.
 * onCleared stops both polls, the scheduler and the client.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.ai.AudioFileCallback;
import app.ai.RaasrModelImpl;
import app.ai.RaasrModelImpl2;
import app.state.ServerSettings;
import app.state.ServiceHolder;
import app.util.TextUtils2;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class ConvTransViewModel extends ViewModel {

    public androidx.lifecycle.MutableLiveData audioPath;
    public String inputText;

    public final AudioFileCallback client;
    public androidx.lifecycle.MutableLiveData sourceText;
    public androidx.lifecycle.MutableLiveData translation;
    public androidx.lifecycle.MutableLiveData translationState;
    public androidx.lifecycle.MutableLiveData summaryState;
    public androidx.lifecycle.MutableLiveData summaryText;
    public String language;
    public androidx.lifecycle.MutableLiveData translationStatus;

    public androidx.lifecycle.MutableLiveData summaryStatus;


    public boolean translating;
    public boolean summarizing;


    public String transTaskId;
    public String summaryTaskId;
    public String mindTaskId;
    public ScheduledFuture transFuture;

    public ScheduledFuture summaryFuture;


    public long recordId = -1L;
    public int transRetries = 0;
    public int summaryRetries = 0;
    /**
     * A single thread serves both polls, so a slow run of one delays the next run of the other.
     */
    public final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    public boolean transPolling = false;
    public boolean summaryPolling = false;

    public ConvTransViewModel() {
        ServerSettings settings = ServiceHolder.settings;
        if (settings.chineseLocale) {
            this.client = new RaasrModelImpl();
        } else {
            this.client = new RaasrModelImpl2();
        }
        this.client.onProgress(new CardSummaryCallback(this, 2));
    }

    @Override
    public final void onCleared() {
        this.transPolling = false;
        this.cancelPolling();
        this.summaryPolling = false;
        Future future = this.summaryFuture;

        if (future != null) {
            // cancel(true) interrupts a run in progress instead of waiting for it to finish.
            future.cancel(true);
            this.summaryFuture = null;
        }
        // After shutdown the scheduler rejects new work, so calling either start method on a
        // cleared view model would throw RejectedExecutionException.
        this.scheduler.shutdown();
        AudioFileCallback client = this.client;

        if (client != null) {
            client.onCancel();
        }

    }

    /**
     * Created on first call and then kept, so every observer gets the same instance.
     */
    public final androidx.lifecycle.MutableLiveData getTranslation() {
        if (this.translation == null) {
            this.translation = new androidx.lifecycle.MutableLiveData();
        }
        return this.translation;
    }

    public final void startTransPolling() {
        // A second call while a poll is active, or a call with a blank task id, does nothing; the
        // retry count restarts at zero for each new poll.
        if (!this.transPolling && !TextUtils2.isBlank(this.summaryTaskId)) {
            this.transPolling = true;
            this.transRetries = 0;
            this.getTranslationState().postValue(SummaryTaskState.PROCESSING);
            // The first run comes after 5 s, then 10 s pass from the end of each run to the start
            // of the next: runs taking 2 s each start at 5, 17 and 29 s.
            this.transFuture = this.scheduler.scheduleWithFixedDelay(
                    new RecordPollTask(this, 0),
                    5000L,
                    10000L,
                    TimeUnit.MILLISECONDS
            );
        }
    }

    /**
     * Cancels only the translation poll and leaves transPolling set, so startTransPolling stays a
     * no-op until that flag is cleared, as onCleared does.
     */
    public final void cancelPolling() {
        Future future = this.transFuture;
        if (future != null) {
            future.cancel(true);
            this.transFuture = null;
        }
    }

    public final androidx.lifecycle.MutableLiveData getSummaryText() {
        if (this.summaryText == null) {
            this.summaryText = new androidx.lifecycle.MutableLiveData();
        }
        return this.summaryText;
    }


    public final void startSummaryPolling() {
        if (!this.summaryPolling && !TextUtils2.isBlank(this.mindTaskId)) {
            this.summaryPolling = true;
            this.summaryRetries = 0;
            this.getSummaryState().postValue(SummaryTaskState.PROCESSING);
            this.summaryFuture = this.scheduler.scheduleWithFixedDelay(
                    new RecordPollTask(this, 1),
                    5000L,
                    10000L,
                    TimeUnit.MILLISECONDS
            );
        }
    }

    /**
     * Starts at IDLE when first created; startSummaryPolling moves it to PROCESSING.
     */
    public final androidx.lifecycle.MutableLiveData getSummaryState() {
        if (this.summaryState == null) {
            this.summaryState = new androidx.lifecycle.MutableLiveData(SummaryTaskState.IDLE);
        }
        return this.summaryState;
    }

    /**
     * Starts at IDLE; startTransPolling is what moves it to PROCESSING.
     */
    public final androidx.lifecycle.MutableLiveData getTranslationState() {
        if (this.translationState == null) {
            this.translationState = new androidx.lifecycle.MutableLiveData(SummaryTaskState.IDLE);
        }
        return this.translationState;
    }
}
