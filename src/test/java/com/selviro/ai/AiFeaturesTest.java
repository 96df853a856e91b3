/*
 * Drives the app's AI screens under Robolectric, one test per flow: each test builds the activity
 * the way its caller would, feeds scripted microphone audio through ShadowAudioRecord, taps views,
 * and then waits for results that arrive from background threads. Before each test,
 * initBehindTheGate grants the record permission and initialises FeatureAi so the gated screens
 * open. After each test, endService stops the service and call model that a test stored in the
 * service and callModel fields. The shared helpers are await for polling, texts for reading list
 * rows, speak for scripting microphone audio and serve for registering a bound service; serve must
 * run before the screen that binds is built. Tests that need the local AI server start it with
 * startServer and stop it in a finally block.
 */
package com.selviro.ai;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selviro.ai.ui.AIChatActivity;
import com.selviro.ai.ui.AIChatCallActivity;
import com.selviro.ai.ui.FreeTalkActivity;
import com.selviro.ai.ui.RecordSummaryActivity;
import com.selviro.ai.ui.AIImageUnderstandingActivity;
import com.selviro.ai.ui.CallTranslationActivity;
import com.selviro.ai.ui.CallTransSummaryActivity;
import com.selviro.ai.ui.CardRecordActivity;
import com.selviro.ai.ui.CardRecordListActivity;
import com.selviro.ai.ui.CardRecordSummaryActivity;
import com.selviro.ai.ui.MachineTranslationActivity;
import com.selviro.ai.ui.RecordActivity;
import com.selviro.ai.ui.RecordListActivity;
import com.selviro.ai.ui.SimulInterpActivity;
import com.selviro.ai.ui.SimulInterpListActivity;
import com.selviro.ai.ui.SimulInterpShowActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;

/** AI screens behind the licence gate, each opened directly as its caller opens it. */
@RunWith(RobolectricTestRunner.class)
public class AiFeaturesTest {

    /**
     * Runs before every test, so each screen starts from an initialised FeatureAi and a granted
     * microphone.
     */
    @Before
    public void initBehindTheGate() {
        // Recording screens and the audio service check RECORD_AUDIO, and without the grant they
        // would see it denied.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        // The callback ignores both outcomes, and no test reads them; what follows depends only on
        // init having been called with a device id.
        FeatureAi.getInstance().setDeviceId("00:11:22:33:44:55").init(RuntimeEnvironment.getApplication(), "key", new FeatureAi.IInitCallback() {
            public void onSuccess() {}
            public void onFail(String message) {}
        });
    }

    /**
     * Runs after every test so that a recording loop or call left running does not keep reading
     * audio into the next test.
     */
    @org.junit.After
    public void endService() {
        if (service != null) service.onDestroy(); // ends its recording loop, as the system would
        if (callModel != null) callModel.stop(); // and a call still running
    }

    /**
     * Polls done up to 300 times. Each round sleeps 50 ms of real time so background threads can
     * progress, then moves the main looper's clock on 100 ms so posted UI work and delayed
     * messages run. A condition that never holds costs about 15 s of real time and 30 s of looper
     * time before failing.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) { // the engines and servers answer on their own threads
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Checked once more after the loop, so a timeout fails the test here instead of returning
        // as if the condition had been met.
        assertTrue(done.getAsBoolean());
    }

    /** The texts a list shows, row by row, one line a text view. */
    private static String texts(RecyclerView list) {
        // Lays the list out at a fixed 1080 by 4000 px so RecyclerView binds as many rows as fit,
        // then gathers every TextView's text depth first. Because this changes the list's bounds,
        // a caller that later checks row positions must request a new layout first.
        StringBuilder all = new StringBuilder();
        // A measure spec of 0 is UNSPECIFIED with size 0, so the list measures to its content and
        // does not clip rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        collect(list, all);
        return all.toString();
    }

    /** The list lays out two rows, each within its own bounds. */
    private static void assertTwoRowsInside(RecyclerView list) {
        // Exactly two children must be attached, and each must lie between 0 and the list's
        // height, so both rows are visible at once and not merely bound.
        assertEquals(2, list.getChildCount());
        for (int i = 0; i < 2; i++) assertTrue(list.getChildAt(i).getTop() >= 0 && list.getChildAt(i).getBottom() <= list.getHeight());
    }

    /**
     * Appends each TextView's text and a newline, then recurses into children in index order. For
     * example, a row holding two text views "a" and "b" adds "a\nb\n", and EditTexts count as well
     * because they are TextViews.
     */
    private static void collect(View v, StringBuilder all) {
        if (v instanceof TextView) all.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), all);
    }

    /**
     * The qualifiers give a phone-sized 411 by 891 dp screen, so assertTwoRowsInside checks
     * against a realistic list height.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
    public void chatAnswerListed() throws Exception {
        AIChatActivity chat = Robolectric.buildActivity(AIChatActivity.class).setup().get();
        EditText question = chat.findViewById(R.id.et_input);
        RecyclerView list = chat.findViewById(R.id.rv_conv);
        question.setText("   "); // a blank question is refused
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the send button's debounce
        Tap.at(chat.findViewById(R.id.iv_send)); // a finger on the send button
        shadowOf(Looper.getMainLooper()).idle();
        // A blank question must be rejected with exactly this resource string as the latest toast.
        assertEquals(chat.getString(R.string.ysai_please_input_chat), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The rejected question must not be added as a row.
        assertEquals(0, list.getAdapter().getItemCount());
        question.setText("What is a DAC?");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Tap.at(chat.findViewById(R.id.iv_send)); // a finger on the send button
        // The expected text requires the question row to be followed directly by its answer row,
        // so the answer is checked to sit right after the question it belongs to.
        await(() -> texts(list).contains("What is a DAC?\nYou asked: What is a DAC?"));
        list.requestLayout(); // back in its place after texts() laid it out at full length
        shadowOf(Looper.getMainLooper()).idle();
        assertTwoRowsInside(list); // the question and its answer, on screen together
        Tap.at(chat.findViewById(R.id.iv_clear)); // the title bar's clear, not the send button under a pile
        shadowOf(Looper.getMainLooper()).idle();
        // The clear tap must add the confirmation dialog fragment, and nothing is cleared until
        // that dialog is answered.
        assertTrue(chat.clearDialog.isAdded());
    }

    /**
     * Starts listening on the image screen and then closes the screen while the listen panel is
     * still shown; the test passes only if the full lifecycle runs without throwing.
     */
    @Test
    public void imageQuestionListensAndTheScreenCloses() {
        ActivityController<AIImageUnderstandingActivity> screen = Robolectric.buildActivity(AIImageUnderstandingActivity.class).setup();
        // Advances the clock 2 s before the tap, as the other tests do, so a debounced listen
        // button accepts it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen.get().findViewById(R.id.iv_listen).performClick();
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.ll_listen).getVisibility());
        // Runs the teardown while listening is still active, which is the case under test.
        screen.pause().stop().destroy();
    }

    /** Leaving the draw screen while it listens ends the listening: no microphone left on behind it. */
    @Test
    public void drawScreenStopsListeningWhenLeft() throws Exception {
        // Checks that pausing and stopping the draw screen alone ends speech recognition, without
        // waiting for destroy.
        ActivityController<com.selviro.ai.ui.AIDrawActivity> screen = Robolectric.buildActivity(com.selviro.ai.ui.AIDrawActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen.get().findViewById(R.id.iv_listen).performClick();
        // The cast requires the view model's recognizer to be an AsrEngine, whose running flag is
        // read directly.
        app.ai.AsrEngine engine = (app.ai.AsrEngine) screen.get().viewModel.recognizer;
        assertTrue(engine.running);
        // Only pause and stop are run here, so the check shows that leaving the screen, not
        // destroying it, stops the engine.
        screen.pause().stop();
        // The engine may clear its flag on its own thread, so the check polls instead of asserting
        // at once.
        await(() -> !engine.running);
        screen.destroy();
    }

    /** The licence server's refusal is shown and the spinner shown while it was asked goes. */
    @Test
    public void imageUnderstandingRefusalEndsTheSpinner() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH_CONNECT");
        // The server started here answers the licence request with a refusal, which the screen
        // must show.
        server.AiReplacementServer ai = startServer();
        try {
            AIImageUnderstandingActivity screen = Robolectric.buildActivity(AIImageUnderstandingActivity.class).setup().get();
            // The refusal arrives asynchronously, and the common dialog is added once it does.
            await(screen.commonDialog::isAdded);
            // The check uses startsWith so the shown message may carry more detail after the
            // resource text.
            assertTrue(String.valueOf(screen.commonDialog.message).startsWith(screen.getString(R.string.ysai_activation_failed_license_invalid)));
            // The loading dialog shown while the licence was requested must be gone once the
            // refusal is shown.
            assertFalse(screen.loadingDialog.isAdded());
        } finally {
            // Stopped in finally so the port is released for the next startServer, even after a
            // failed assertion.
            ai.stop();
        }
    }

    @Test
    public void callTranslationEnds() {
        // Tapping the end button straight after opening, with no call started, must still return
        // the controls to their idle state.
        CallTranslationActivity call = Robolectric.buildActivity(CallTranslationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        call.findViewById(R.id.lav_record_end).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The end button is hidden and the start button shown again.
        assertEquals(View.INVISIBLE, call.findViewById(R.id.lav_record_end).getVisibility());
        assertEquals(View.VISIBLE, call.findViewById(R.id.iv_record_start).getVisibility());
    }

    @Test
    public void callTranslatedAndSaved() throws Exception {
        // the call as the voice-call source gives it, our side left, theirs right: one phrase each way, else silence
        byte[][] said = {"你好朋友".getBytes(java.nio.charset.StandardCharsets.UTF_8), "see you then".getBytes(java.nio.charset.StandardCharsets.UTF_8)};
        // The read counter is shared by every recorder built from this provider, but only
        // two-channel recorders advance it.
        int[] reads = {0};
        // Each read takes 40 ms of real time and starts from a zero-filled buffer, so every read
        // that carries no phrase is silence.
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try { Thread.sleep(40); } catch (InterruptedException e) { return 0; }
                java.util.Arrays.fill(data, offset, offset + size, (byte) 0);
                // Stereo read 0 carries the left-side phrase and stereo read 8 the right-side
                // phrase. Every other stereo read, and every read from a mono recorder (n is -1),
                // gets side -1 and so is silent.
                int n = record.getChannelCount() == 2 ? reads[0]++ : -1, side = n == 0 ? 0 : n == 8 ? 1 : -1; // other tests' recorders hear silence
                // At 40 ms a read, 1500 reads is about 60 s, after which the source returns no
                // data.
                if (n > 1500) return 0; // a minute of call at most
                if (side < 0) return size;
                // Each 2-byte sample at phrase offset i goes to byte 2i + 2*side of the buffer. A
                // stereo frame is 4 bytes, so sample k lands in frame k on the left for side 0 or
                // the right for side 1. For example, i = 2 with side 1 writes at offset + 6, the
                // second frame's right sample.
                for (int i = 0; i < said[side].length; i += 2) System.arraycopy(said[side], i, data, offset + 2 * i + 2 * side, 2);
                // Returns the bytes spanned by the interleaved frames. Each phrase is 12 UTF-8
                // bytes, giving 6 samples in 6 four-byte frames, so 24 bytes are returned.
                return 2 * said[side].length;
            }
        });
        // The float window service is created before the call screen, and storing it in service
        // lets endService destroy it.
        com.selviro.ai.service.CallTransFloatWindowService window = Robolectric.setupService(com.selviro.ai.service.CallTransFloatWindowService.class);
        service = window;
        CallTranslationActivity call = Robolectric.buildActivity(CallTranslationActivity.class).setup().get();
        // The call model is kept so endService can stop a call that the test leaves running.
        callModel = call.translationViewModel.model;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        call.findViewById(R.id.iv_unmute_or_mute).performClick(); // the speaker on: translations are spoken
        call.findViewById(R.id.iv_record_start).performClick();
        RecyclerView rows = call.findViewById(R.id.rv_content);
        // Each phrase row must be followed by its translation into the other side's language, and
        // the two sides must appear in order.
        await(() -> texts(rows).contains("你好朋友\n[en] 你好朋友\nsee you then\n[cn] see you then"));
        // The right side's translation must be passed to TTS, which happens because the speaker
        // was turned on above.
        await(() -> org.robolectric.shadows.ShadowLog.getLogsForTag("TTSManager").stream().anyMatch(l -> l.msg.startsWith("playTTS tranStr = [cn] see you then")));
        // The float window must hold the same messages in order. They are compared through the
        // list's toString, so empty source or translation parts affect the expected text.
        assertEquals("[你好朋友, cn] see you then]", window.messages.stream().map(m -> m.getSrc() + m.getTrans()).collect(java.util.stream.Collectors.toList()).toString());
        TextView shownTime = call.findViewById(R.id.tv_record_time);
        await(() -> !"00:00".contentEquals(shownTime.getText())); // a second of call at least
        String length = shownTime.getText().toString(); // the end tap resets the shown time
        call.findViewById(R.id.lav_record_end).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The end tap opens the naming dialog, whose text field sets the saved title.
        android.app.Dialog name = call.recordNameDialog.getDialog();
        ((EditText) name.findViewById(R.id.tv_msg)).setText("Hotel booking");
        name.findViewById(R.id.tv_ok).performClick();
        call.translationViewModel.model.executor.submit(() -> {}).get(); // the mp3, then the insert queued
        app.state.FeatureRepository.executor.submit(() -> {}).get();
        // The list screen is built only after both executors have finished, so the saved call is
        // already in storage.
        RecyclerView calls = Robolectric.buildActivity(com.selviro.ai.ui.CallTransInfoListActivity.class).setup().get().findViewById(R.id.rv_content);
        // The row must begin with the duration that was shown before ending, which proves the
        // stored length came from the call itself.
        await(() -> texts(calls).contains("Hotel booking") && texts(calls).startsWith(length + "\n")); // with the call's duration
        calls.getChildAt(0).performClick();
        // The summary is opened with the exact intent that the row tap started.
        CallTransSummaryActivity summary = Robolectric.buildActivity(CallTransSummaryActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        RecyclerView kept = summary.findViewById(R.id.rv_content);
        await(() -> texts(kept).contains("你好朋友") && texts(kept).contains("see you then"));
        // The text of the log message from character 15 onward is taken as a file path, and that
        // file must exist with content.
        assertTrue(org.robolectric.shadows.ShadowLog.getLogsForTag("CallTransSummaryActivity").stream().anyMatch(l -> l.msg.endsWith(".mp3") && new java.io.File(l.msg.substring(15)).length() > 0)); // the call's recording, for its player
        app.state.FeatureRepository.executor.submit(() -> app.state.FeatureRepository.instance.database.recordInfoDao().insert(new entity.InfoCallback())).get(); // a recording of the call's id
        server.AiReplacementServer ai = startServer();
        try { // China mode: the summary server's mind map is stored on the call, the recording untouched
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            summary.findViewById(R.id.tv_text_mind_map).performClick();
            // Slot 0 receives the call record reloaded with its mind map, and slot 1 receives the
            // recording stored under the same id.
            Object[] stored = {null, null};
            // The call record is reloaded on every poll until its mindMapData contains the
            // left-side phrase.
            await(() -> { app.state.FeatureRepository.instance.loadAsync(summary.viewModel.recordId, r -> stored[0] = r); return stored[0] != null && String.valueOf(((entity.CallTransInfo) stored[0]).mindMapData).contains("你好朋友"); });
            // The recording row with the same id is loaded separately to check that the mind map
            // was stored on the call alone.
            app.state.FeatureRepository.instance.runAsync(summary.viewModel.recordId, r -> stored[1] = r);
            // Waits for the load queued above to run, so stored[1] is filled before the assertion.
            app.state.FeatureRepository.executor.submit(() -> {}).get();
            assertNull(((entity.InfoCallback) stored[1]).mindMapData);
        } finally {
            ai.stop();
        }
    }

    @Test
    public void textTranslationShown() throws Exception {
        // Typed text translated on tap must appear as exactly one output line.
        MachineTranslationActivity mt = Robolectric.buildActivity(MachineTranslationActivity.class).setup().get();
        ((EditText) mt.findViewById(R.id.et_input_text)).setText("good morning");
        mt.findViewById(R.id.tv_translation).performClick();
        TextView out = mt.findViewById(R.id.tv_output);
        await(() -> out.getText().length() > 0);
        // The output must equal the translated text exactly, with nothing else around it.
        assertEquals("[en] good morning", out.getText().toString());
    }

    /**
     * The microphone hears each phrase once (the speech stand-ins take UTF-8 audio as words), a pause
     * of 1.2 s (past the free talk's vgap) between phrases, then silence.
     */
    private static void speak(String... phrases) {
        // Reads come in groups of three per phrase. Read 3k carries phrase k, read 3k+1 waits an
        // extra 1.2 s if another phrase follows, and read 3k+2 is silent. With two phrases, read 0
        // carries the first phrase, read 1 pauses, read 3 carries the second, and every read from
        // 4 on is silence.
        int[] reads = {0};
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                java.util.concurrent.locks.LockSupport.parkNanos(40_000_000L); // in real time (SystemClock.sleep only moves the test clock)
                java.util.Arrays.fill(data, offset, offset + size, (short) 0);
                int n = reads[0]++;
                // Pauses only between phrases, never after the last one, so a single phrase costs
                // no extra wait.
                if (n % 3 == 1 && n / 3 < phrases.length - 1) java.util.concurrent.locks.LockSupport.parkNanos(1_200_000_000L);
                // Silent reads return the whole requested size as zeros, as a live microphone in a
                // quiet room would.
                if (n % 3 != 0 || n / 3 >= phrases.length) return size;
                // A trailing space is added so a phrase's last word ends before the silence.
                byte[] said = (phrases[n / 3] + " ").getBytes(java.nio.charset.StandardCharsets.UTF_8);
                // Drops an odd final byte so the bytes form whole samples. For example, "card
                // notes " is 11 bytes and becomes 10, which is 5 samples.
                said = java.util.Arrays.copyOf(said, said.length & ~1); // whole 16-bit samples
                // Packs each pair of bytes into one little-endian 16-bit sample, placed at the
                // start of the caller's buffer.
                java.nio.ByteBuffer.wrap(said).order(java.nio.ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(data, offset, said.length / 2);
                // Returns the number of samples written, not bytes.
                return said.length / 2;
            }
        });
    }

    /** The app's bound service as the system gives it: created, and its binder handed to bindService. */
    private android.app.Service service;
    /**
     * Stopped by endService after each test if a call test set it.
     */
    private app.task.CallTransModel callModel;

    /**
     * Creates the service and registers its binder for that component, so bindService from a
     * screen built afterwards connects to this instance. The service must be served before the
     * screen is built.
     */
    private void serve(Class<? extends android.app.Service> type) {
        service = Robolectric.setupService(type);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(RuntimeEnvironment.getApplication(), type), service.onBind(new android.content.Intent()));
    }

    @Test
    public void recordingSavedAndListed() throws Exception {
        speak("minutes of the weekly meeting");
        serve(com.selviro.ai.service.AudioRecordService.class);
        ActivityController<RecordActivity> screen = Robolectric.buildActivity(RecordActivity.class).setup();
        RecordActivity record = screen.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        record.findViewById(R.id.iv_control).performClick();
        RecyclerView parts = record.findViewById(R.id.rv_content);
        await(() -> texts(parts).contains("minutes of the weekly meeting"));
        // The title is read while recording so the list can be searched for the same record
        // afterwards.
        String title = record.viewModel.title;
        screen.pause().stop().destroy(); // leaving while recording saves the recording
        RecordListActivity list = Robolectric.buildActivity(RecordListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_content);
        await(() -> texts(rows).contains(title));
        // Exactly one record must exist, so leaving the screen saved it once and not twice.
        assertEquals(1, rows.getAdapter().getItemCount());
        rows.getChildAt(0).performLongClick(); // asks to delete it
        shadowOf(Looper.getMainLooper()).idle();
        // Confirms the delete in the dialog that the long press opened.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        // Deletion finishes off the main thread, so the test polls until the list is empty.
        await(() -> rows.getAdapter().getItemCount() == 0);
    }

    /** A microphone whose every read fails ends the recording instead of reading again without end. */
    @Test
    public void failingMicrophoneEndsTheRecording() throws Exception {
        // Every read waits 20 ms of real time and then fails with ERROR_INVALID_OPERATION.
        int[] reads = {0};
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                java.util.concurrent.locks.LockSupport.parkNanos(20_000_000L);
                reads[0]++;
                return android.media.AudioRecord.ERROR_INVALID_OPERATION;
            }
        });
        serve(com.selviro.ai.service.AudioRecordService.class);
        RecordActivity record = Robolectric.buildActivity(RecordActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        record.findViewById(R.id.iv_control).performClick();
        // Confirms the recorder actually tried reading before the test checks that it gave up.
        await(() -> reads[0] > 0);
        // The service's recorder must leave the recording state by itself once reads keep failing.
        await(() -> !((com.selviro.ai.service.AudioRecordService) service).recorder.recording);
    }

    /** The call window's row, bound again to a message without text, drops the earlier message's text. */
    @Test
    public void reusedCallWindowRowShowsNoEarlierText() {
        app.list.adapter.CallTransMsgAdapter adapter = new app.list.adapter.CallTransMsgAdapter(new app.list.adapter.ItemDiffCallback(14));
        adapter.submitList(java.util.Arrays.asList(new com.selviro.ai.data.ChatListItem("1", "", "cn", "see you", "en", com.selviro.ai.constant.Role.B, 1L),
                new com.selviro.ai.data.ChatListItem("2", "", "cn", "", "en", com.selviro.ai.constant.Role.B, 2L)));
        // A single holder is created, and both messages are bound to it in turn, as happens when a
        // row is recycled.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new android.widget.FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1); // the same row, recycled for the next message
        // The second message has empty text, so the row must show empty text and not the first
        // message's "see you".
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.tv_msg)).getText().toString());
    }

    /** A headset connected: the host's SCO switch routes recording through it, unless the record screen is told to use the phone's mic. */
    @Test
    public void recordingTakesTheHeadsetUnlessThePhoneMicIsForced() throws Exception {
        // Connects a headset profile and an SCO input device so that the host's SCO switch has a
        // device to route to.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH_CONNECT");
        org.robolectric.shadows.ShadowBluetoothAdapter headset = shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter());
        headset.setEnabled(true);
        headset.setProfileConnectionState(android.bluetooth.BluetoothProfile.HEADSET, android.bluetooth.BluetoothProfile.STATE_CONNECTED);
        android.media.AudioManager audio = RuntimeEnvironment.getApplication().getSystemService(android.media.AudioManager.class);
        shadowOf(audio).setInputDevices(java.util.List.of(org.robolectric.shadows.AudioDeviceInfoBuilder.newBuilder().setType(android.media.AudioDeviceInfo.TYPE_BLUETOOTH_SCO).build()));
        try {
            // Runs the forced-phone-mic case first, then the headset case, each with its own
            // audio, service and screen.
            for (boolean phoneMic : new boolean[] {true, false}) {
                FeatureAi.getInstance().setEnableScoRecord(true).setSummaryForcePhoneMic(phoneMic);
                speak("on the headset");
                serve(com.selviro.ai.service.AudioRecordService.class);
                ActivityController<RecordActivity> screen = Robolectric.buildActivity(RecordActivity.class).setup();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                screen.get().findViewById(R.id.iv_control).performClick();
                // With the phone mic forced, the test waits for the spoken text. Otherwise it
                // waits for SCO to be turned on.
                await(() -> phoneMic ? texts(screen.get().findViewById(R.id.rv_content)).contains("on the headset") : audio.isBluetoothScoOn());
                // SCO must be on exactly when the phone mic is not forced.
                assertEquals(!phoneMic, audio.isBluetoothScoOn());
                screen.pause().stop().destroy();
                // Each round replaces the service field, so this round's service is destroyed
                // here, and endService handles only the last one.
                service.onDestroy();
            }
        } finally {
            // Clears both flags even after a failure, so later tests record through the default
            // path.
            FeatureAi.getInstance().setEnableScoRecord(false).setSummaryForcePhoneMic(false);
        }
    }

    private static server.AiReplacementServer startServer() throws Exception {
        // Retries only on BindException, with 61 attempts 500 ms apart, about 30 s in all. Any
        // other exception from start propagates at once.
        for (int i = 0; ; i++) { // the port may be briefly held by another run on this machine
            try {
                return server.AiReplacementServer.start();
            } catch (java.net.BindException busy) {
                if (i == 60) throw busy;
                Thread.sleep(500);
            }
        }
    }

    /** An overseas user's original text, summary and mind map of a stored English recording, each on its own tab. */
    @Test
    public void recordSummaryAndMindMapInTheRecordsLanguage() throws Exception {
        // The record is stored with text, English language and a one-entry timed list, so every
        // tab has content without recording.
        entity.InfoCallback record = new entity.InfoCallback();
        record.title = "Weekly call";
        record.textData = "Delivery moves to Friday.";
        record.lang = "en";
        record.listData = "[{\"data\":\"Delivery moves to Friday.\",\"time\":1}]";
        // The insert returns the new row id, which the screen then receives in its intent extra.
        long id = app.state.FeatureRepository.executor.submit(() -> app.state.FeatureRepository.instance.database.recordInfoDao().insert(record)).get();
        server.AiReplacementServer ai = startServer();
        // Stays set for the whole test and is reset in finally, because it is shared state read by
        // later tests.
        app.state.ServiceHolder.instance.chineseLocale = true; // the overseas flag: summaries come from the chat model
        try {
            android.content.Intent open = new android.content.Intent(RuntimeEnvironment.getApplication(), RecordSummaryActivity.class).putExtra("id", id);
            RecordSummaryActivity screen = Robolectric.buildActivity(RecordSummaryActivity.class, open).setup().get();
            await(() -> "Weekly call".contentEquals(((TextView) screen.findViewById(R.id.tv_title)).getText()));
            await(() -> texts(screen.findViewById(R.id.rv_content)).contains("Delivery moves to Friday.")); // the original-text tab
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            screen.findViewById(R.id.tv_text_summary).performClick();
            assertEquals(View.VISIBLE, screen.findViewById(R.id.sv_summary).getVisibility());
            // The summary tab asks for a template first, and the summary is requested only after
            // that dialog is confirmed.
            await(() -> screen.templateDialog.getDialog() != null);
            screen.templateDialog.getDialog().findViewById(R.id.tv_confirm).performClick();
            TextView summary = screen.findViewById(R.id.tv_summary);
            // The summary must end with the record's text, following a prompt that names English,
            // which shows the record's language was used.
            await(() -> summary.getText().toString().endsWith("language: English, Must markdown format): Delivery moves to Friday."));
            screen.findViewById(R.id.iv_summary_edit).performClick(); // an edited summary is shown once editing ends
            ((EditText) screen.findViewById(R.id.et_summary)).setText("Delivery moves to Monday.");
            // Advances the clock past the edit button's debounce before the second tap, which ends
            // editing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            screen.findViewById(R.id.iv_summary_edit).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The trim allows surrounding whitespace, but the edited text itself must be shown.
            assertEquals("Delivery moves to Monday.", summary.getText().toString().trim());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            screen.findViewById(R.id.tv_text_mind_map).performClick();
            assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_mind_map).getVisibility());
            // The mind map is rendered in a WebView, and its last evaluated script is read to find
            // the returned markdown.
            org.robolectric.shadows.ShadowWebView map = shadowOf((android.webkit.WebView) screen.findViewById(R.id.wv_mind_map));
            await(() -> String.valueOf(map.getLastEvaluatedJavascript()).contains("language: English, Must markdown format, Used for displaying mind maps.): Delivery moves to Friday."));
            screen.findViewById(R.id.iv_more).performClick(); // the menu's re-mind-map asks for it again, on this screen
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_re_mindmap).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Regeneration starts only after the confirm dialog is accepted.
            screen.confirmDialog.getDialog().findViewById(R.id.tv_ok).performClick();
            // Right after confirmation the mind map must be marked as generating, and the screen
            // must stay open.
            assertTrue(screen.viewModel.mindMapGenerating && !screen.isFinishing());
            // Both flags must settle with the map ready, showing the second request completed.
            await(() -> !screen.viewModel.mindMapGenerating && screen.viewModel.mindMapReady); // made again
        } finally {
            app.state.ServiceHolder.instance.chineseLocale = false;
            ai.stop();
        }
    }

    @Test
    public void callMuteTapsToggle() throws Exception {
        serve(com.selviro.ai.service.AiCallRecordService.class);
        AIChatCallActivity call = Robolectric.buildActivity(AIChatCallActivity.class).setup().get();
        TextView state = call.findViewById(R.id.tv_call_state);
        // Waits until the call has connected and shows its recognition state before trying to
        // mute.
        await(() -> call.getString(R.string.ysai_recording_recognition).contentEquals(state.getText()));
        View mute = call.findViewById(R.id.iv_call_mute);   // a tap while the call reconnects does nothing: the user taps again
        // Taps until the button becomes selected. performClick returns true while a click listener
        // exists, so a tap that left the button unselected keeps the loop polling and tapping
        // again.
        await(() -> mute.isSelected() || !mute.performClick());
        // The same loop in reverse: taps until the button is no longer selected, showing that a
        // second tap unmutes.
        await(() -> !mute.isSelected() || !mute.performClick());
    }

    /** Two phrases with a pause between them, one Chinese, one English: a row each, each translated its way. */
    @Test
    public void freeTalkListsEachPhrase() throws Exception {
        // The first phrase is Chinese and the second English, so each must be translated in its
        // own direction.
        speak("早上好", "see you later");
        serve(com.selviro.ai.service.AudioRecordService.class);
        FreeTalkActivity talk = Robolectric.buildActivity(FreeTalkActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        talk.findViewById(R.id.iv_free_talk).performClick();
        await(() -> !talk.findViewById(R.id.iv_clear).isEnabled()); // recording
        // By the time recording has started, the spinner shown while starting must already be
        // dismissed.
        assertFalse(talk.loadingDialog.isAdded()); // the start's spinner is gone
        RecyclerView rows = talk.findViewById(R.id.rv_conv);
        await(() -> texts(rows).contains("[cn] see you later"));
        assertTrue(texts(rows).contains("[en] 早上好"));
        // Exactly two rows are required, so the pause split the speech into two phrases and
        // produced no extra row.
        assertEquals(2, rows.getAdapter().getItemCount());
        // FreeTalkModelImpl must be used exactly when chineseLocale is set, whichever way the flag
        // is set for this run.
        assertEquals(app.state.ServiceHolder.instance.chineseLocale, talk.viewModel.chatView instanceof app.ai.FreeTalkModelImpl); // the overseas route
    }

    /** Overseas, the multilingual dictation's words tell each phrase's language. */
    @Test
    public void overseasFreeTalkListsEachPhrase() throws Exception {
        app.state.ServiceHolder.instance.chineseLocale = true; // the overseas flag
        try {
            // Runs the same body with the flag set, so the same two rows must result through the
            // other route.
            freeTalkListsEachPhrase();
        } finally {
            app.state.ServiceHolder.instance.chineseLocale = false;
        }
    }

    @Test
    public void cardRecordingSavedAndListed() throws Exception {
        // Paused frames keep the per-frame meter redraw from running in an endless loop while the
        // looper is idled.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true); // the level meter redraws every frame: frames only as the clock moves
        speak("card notes");
        serve(com.selviro.ai.service.AudioRecordService.class);
        CardRecordActivity card = Robolectric.buildActivity(CardRecordActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        card.findViewById(R.id.fl_play_pause).performClick(); // asks for the language
        shadowOf(Looper.getMainLooper()).idle();
        // Records the language that the dialog had selected, which the summary must carry later.
        String lang = card.languageDialog.selectedItem.getLang();
        card.languageDialog.getDialog().findViewById(R.id.tv_ok).performClick();
        TextView time = card.findViewById(R.id.tv_time);
        await(() -> !"00:00".contentEquals(time.getText()));
        card.findViewById(R.id.tv_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) card.recordNameDialog.getDialog().findViewById(R.id.tv_msg)).setText("Card notes");
        card.recordNameDialog.getDialog().findViewById(R.id.tv_ok).performClick();
        // Saving finishes the card screen and starts the summary, whose intent is read just below.
        await(card::isFinishing); // saved: the summary opens in its place
        CardRecordSummaryActivity summary = Robolectric.buildActivity(CardRecordSummaryActivity.class, shadowOf(card).getNextStartedActivity()).setup().get();
        TextView title = summary.findViewById(R.id.tv_title);
        await(() -> "Card notes".contentEquals(title.getText()));
        await(() -> texts(summary.findViewById(R.id.rv_content)).contains("card notes")); // the text heard while recording
        // The summary's language must be the one chosen when recording started.
        assertEquals(lang, summary.viewModel.language); // in the language chosen, which its summaries name
        CardRecordListActivity list = Robolectric.buildActivity(CardRecordListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_content);
        await(() -> texts(rows).contains("Card notes"));
    }

    /** A card stored with its audio and no text: Transcribe, a language, confirm; the text shows and is stored. */
    @Test
    public void cardWithoutTextTranscribed() throws Exception {
        // The card's audio file holds the words as UTF-8 bytes, which the transcription reads back
        // as text.
        java.io.File audio = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "card.pcm");
        java.nio.file.Files.write(audio.toPath(), "order two more boxes".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        entity.InfoCallback card = new entity.InfoCallback();
        card.title = "Card memo";
        card.filePath = audio.getPath();
        // Only title and filePath are set, so the card is stored without text or language.
        long id = app.state.FeatureRepository.executor.submit(() -> app.state.FeatureRepository.instance.database.recordInfoDao().insert(card)).get();
        CardRecordSummaryActivity summary = Robolectric.buildActivity(CardRecordSummaryActivity.class,
                new android.content.Intent().putExtra("id", id)).setup().get();
        await(() -> "Card memo".contentEquals(((TextView) summary.findViewById(R.id.tv_title)).getText()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        summary.findViewById(R.id.btn_transcribe).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView languages = summary.languageDialog.getDialog().findViewById(R.id.rv_items);
        // Called only to lay out the dialog's list, so that child 1 exists to be tapped; the
        // returned text is not used.
        texts(languages);
        // Picks the second language, not whichever one is preselected.
        languages.getChildAt(1).performClick();
        String lang = summary.languageDialog.selectedLanguage.getLang();
        summary.languageDialog.getDialog().findViewById(R.id.tv_confirm).performClick();
        await(() -> texts(summary.findViewById(R.id.rv_content)).contains("order two more boxes"));
        entity.InfoCallback[] stored = {null};
        // Polls storage until the transcribed text is saved on the card record.
        await(() -> { app.state.FeatureRepository.instance.runAsync(id, r -> stored[0] = (entity.InfoCallback) r); return stored[0] != null && "order two more boxes".equals(stored[0].textData); });
        // The stored language must be the one that was picked in the dialog.
        assertEquals(lang, stored[0].lang);
    }

    @Test
    public void summaryShownFromStoredTranscript() throws Exception {
        entity.CallTransInfo call = new entity.CallTransInfo();
        call.title = "Supplier call";
        call.textData = "Delivery moves to Friday. Prices stay the same.";
        // An empty list leaves textData as the only source for the summary and the mind map.
        call.listData = "[]";
        long id = app.state.FeatureRepository.executor.submit(() -> app.state.FeatureRepository.instance.database.callTransDao().insert(call)).get();
        server.AiReplacementServer summaryServer = startServer();
        try {
            android.content.Intent open = new android.content.Intent(RuntimeEnvironment.getApplication(), CallTransSummaryActivity.class).putExtra("id", id);
            CallTransSummaryActivity summary = Robolectric.buildActivity(CallTransSummaryActivity.class, open).setup().get();
            TextView title = summary.findViewById(R.id.tv_title);
            await(() -> "Supplier call".contentEquals(title.getText()));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            summary.findViewById(R.id.tv_text_summary).performClick();
            await(() -> summary.templateDialog.getDialog() != null);
            summary.templateDialog.getDialog().findViewById(R.id.tv_confirm).performClick();
            TextView shown = summary.findViewById(R.id.tv_summary);
            // The check uses contains, so the summary may surround the transcript with other text.
            await(() -> shown.getText().toString().contains("Delivery moves to Friday. Prices stay the same."));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            summary.findViewById(R.id.tv_text_mind_map).performClick(); // the summary is in: the mind map is still asked for
            org.robolectric.shadows.ShadowWebView map = shadowOf((android.webkit.WebView) summary.findViewById(R.id.wv_mind_map));
            await(() -> String.valueOf(map.getLastEvaluatedJavascript()).contains("Prices stay the same."));
        } finally {
            summaryServer.stop();
        }
    }

    @Test
    public void interpretationStoredAndShownAgain() throws Exception {
        // Reads are scripted before the service and screen are created, so the first recorder
        // hears the phrase.
        speak("good evening everyone");
        serve(com.selviro.ai.service.AudioRecordService.class);
        SimulInterpActivity interp = Robolectric.buildActivity(SimulInterpActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        interp.findViewById(R.id.iv_record_start).performClick();
        RecyclerView live = interp.findViewById(R.id.rv_content);
        // the row's translation ("[en] ..." from the stand-in, leading punctuation stripped)
        await(() -> texts(live).contains("00:00\nen] good evening everyone"));
        interp.findViewById(R.id.iv_save).performClick();
        // A new source restarts the read counter at 0, so the second recording hears the phrase
        // again from its first read.
        speak("good evening everyone"); // and a second interpretation, saved too
        // Saving clears the live list, and the second recording starts from an empty list.
        await(() -> live.getAdapter().getItemCount() == 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the button's debounce
        interp.findViewById(R.id.iv_record_start).performClick();
        await(() -> texts(live).contains("en] good evening everyone"));
        interp.findViewById(R.id.iv_save).performClick();
        SimulInterpListActivity list = Robolectric.buildActivity(SimulInterpListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_content);
        // Two interpretations must be stored, one for each save.
        await(() -> rows.getAdapter().getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        // Both records must be laid out on screen together.
        assertTwoRowsInside(rows); // both records on screen together
        rows.getChildAt(0).performClick();
        android.content.Intent shown = shadowOf(list).getNextStartedActivity();
        SimulInterpShowActivity again = Robolectric.buildActivity(SimulInterpShowActivity.class, shown).setup().get();
        RecyclerView stored = again.findViewById(R.id.rv_content);
        // The stored interpretation must show exactly the source line, its time and its
        // translation, with nothing more.
        await(() -> texts(stored).equals("good evening everyone\n00:00\nen] good evening everyone\n"));
    }
}
