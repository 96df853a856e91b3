/*
 * Plays text as online speech one request at a time, streaming the audio into a PcmPlayer.
 * Requests reach the single-thread scheduler as TtsTask runnables, which either queue a request
 * for playNext or call play directly. The busy flag gates both paths, so a request that arrives
 * while something plays is queued or dropped. play notifies the global listeners and the listener
 * registered for its tag, then hands the engine, the player buffer size and the tag to a
 * TaskDispatcher. stop clears the queue, halts the engine and player, and reports the end under
 * the tag TTSManager, which fans out to every tag listener.
 */
package app.state;

import android.text.TextUtils;

import app.dispatch.DispatchTask;
import language.LanguageUtil;
import app.log.AudioFocusHelper;
import app.log.Logger2;
import app.util.AppContext;

import com.iflytek.sparkchain.core.tts.OnlineTTS;

import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class TtsManager {
    /**
     * Set by play before the engine runs. In this class, only play's failure branch and stop clear
     * it.
     */
    public volatile boolean busy;

    /**
     * Has one worker thread, so tasks from post, enqueue, playNow and speakDelayed run one at a
     * time.
     */
    public final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

    /**
     * FIFO of BondStateCompanion requests; playNext polls the head.
     */
    public final LinkedList pendingTasks = new LinkedList<>();


    public final PcmPlayer audioPlayer =
            new PcmPlayer((byte) 0, 2);



    /**
     * Listeners told about every start and end, whatever the tag.
     */
    public final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet<>();

    /**
     * Maps a tag to a callback that hears only about playback with that tag.
     */
    public final ConcurrentHashMap tagListeners = new ConcurrentHashMap<>();

    public OnlineTTS onlineTts;

    public final void post(Runnable runnable) {
        this.scheduler.execute(new DispatchTask(this, 10, runnable));
    }


    public final synchronized void notifyPlayStart(String tag) {
        LogHelper.logLine("notifyPlayStart tag = ", tag, "TTSManager");
        for (TtsCallback listener : (CopyOnWriteArraySet<TtsCallback>) this.listeners) {
            listener.onPlayStart(tag);
        }
        TtsCallback tagListener = (TtsCallback) this.tagListeners.get(tag);
        if (tagListener != null) {
            tagListener.onPlayStart(tag);
        }
    }

    // Starts the next queued request unless one is already playing.
    public final synchronized void playNext() {
        // This branch is also taken when the queue is empty, so the warning does not by itself
        // mean something is playing.
        if (this.busy || this.pendingTasks.isEmpty()) {
            Logger2.warn("TTSManager", "is TTS");
            return;
        }

        // The task is removed before play runs. If play rejects it (empty text or no voice for the
        // language), it is not requeued.
        BondStateCompanion task = (BondStateCompanion) this.pendingTasks.poll();
        if (task != null) {
            String tag = task.tag;
            String text = task.text;
            String language = task.language;
            play(task.speed, tag, text, language);
        }
    }


    public final synchronized void play(int speed, String tag, String text, String language) {
        String str;
        str = LanguageUtil.spokesmanFor(language);
        // Busy or empty text logs a warning, and a language with no spokesman logs an info. Either
        // way nothing starts and busy is left unchanged.
        if (this.busy || TextUtils.isEmpty(text)) {
            Logger2.warn("TTSManager", "is TTS or text is null");
            return;
        }

        if (TextUtils.isEmpty(str)) {
            Logger2.info("TTSManager", "languageSpokesman is null");
            return;
        }
        AudioFocusHelper.pauseMusicByKey(AppContext.context);
        Logger2.info("TTSManager", "playTTS tranStr = " + text + " languageSpokesman = " + str);
        this.audioPlayer.start();
        // busy is set before aRun, so any request arriving after this call returns is queued or
        // dropped instead of starting a second engine.
        this.busy = true;
        OnlineTTS newTts = new OnlineTTS(str);

        this.onlineTts = newTts;
        Logger2.debug("TTSManager", "TTS = " + newTts);
        int minimumBufferSize = this.audioPlayer.minBufferSize;
        Logger2.info("TTSManager", "AudioPlayer getMinBufferSize " + minimumBufferSize);
        notifyPlayStart(tag);
        TaskDispatcher dispatcher = new TaskDispatcher(this, minimumBufferSize, newTts, tag);

        newTts.registerCallbacks(dispatcher);
        // Output is requested as raw 16-bit linear PCM at 16000 Hz, alongside the player's minimum
        // buffer size given to the dispatcher.
        newTts.auf("audio/L16;rate=16000");
        newTts.aue("raw");
        newTts.pitch(50);
        newTts.speed(speed);
        newTts.bgs(0);
        Logger2.info("TTSManager", "tts.arun start");
        int runResult = newTts.aRun(text, tag);
        Logger2.logWithValue("tts.arun ret:", runResult, "TTSManager");
        // A non-zero return means the run did not start. The engine and player are stopped and
        // busy is cleared, and the end is reported so that listeners who saw the start also see an
        // end. For example, a return of 5 ends the tag, frees busy and moves on to the queue.
        if (runResult != 0) {
            newTts.stop();
            notifyPlayEnd(tag);
            this.audioPlayer.stop();
            this.busy = false;
            // Each failed attempt removes one queued request, so this recursion ends once the
            // queue empties or a run starts.
            playNext();
        }
    }

    public final synchronized void notifyPlayEnd(String tag) {
        LogHelper.logLine("notifyPlayEnd tag = ", tag, "TTSManager");
        for (TtsCallback listener : (CopyOnWriteArraySet<TtsCallback>) this.listeners) {
            listener.onPlayEnd(tag);
        }

        TtsCallback specific = (TtsCallback) this.tagListeners.get(tag);
        if (specific != null) {
            specific.onPlayEnd(tag);
        }

        // TTSManager is the tag that stop reports with. Each tag listener then receives an end for
        // its own key, so every per-tag callback hears of the stop.
        if ("TTSManager".equals(tag)) {
            for (Map.Entry<String, TtsCallback> entry : (Set<Map.Entry<String, TtsCallback>>) this.tagListeners.entrySet()) {
                String key = entry.getKey();
                TtsCallback value = entry.getValue();
                value.onPlayEnd(key);
            }
        }
    }


    public final synchronized void enqueue(String tag, String text, String language) {
        TtsTask task = new TtsTask(this, tag, text, language, 0);
        this.scheduler.execute(task);
    }

    public final synchronized void playNow(String tag, String text, String language) {
        // play checks busy again when the task runs, since playback may start in between. A
        // play-now request never enters the queue.
        if (this.busy) return;
        TtsTask task = new TtsTask(this, tag, text, language, 1);
        this.scheduler.execute(task);
    }

    /** Queues the text like enqueue, after delayMs. */
    public final void speakDelayed(long delayMs, String tag, String text, String language) {
        // Not synchronized; the task is only built and handed to the scheduler here.
        this.scheduler.schedule(new TtsTask(this, tag, text, language, 0), delayMs, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /**
     * Stops what is speaking and drops what is queued; onStopped (if any) runs afterwards.
     */
    public final synchronized void stop(Runnable onStopped) {
        // The queue is cleared first, so nothing queued can be started by a later playNext.
        this.pendingTasks.clear();
        OnlineTTS tts = this.onlineTts;
        if (tts != null) {
            tts.stop();
        }
        this.audioPlayer.stop();
        // The end is reported only when something was playing, so a stop while idle notifies no
        // listener. onStopped runs while this monitor is still held.
        if (this.busy) {
            this.busy = false;
            notifyPlayEnd("TTSManager");
        }
        if (onStopped != null) {
            onStopped.run();
        }
    }
}
