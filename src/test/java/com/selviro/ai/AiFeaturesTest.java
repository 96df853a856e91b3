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
import com.selviro.ai.ui.AIImageUnderstandingActivity;
import com.selviro.ai.ui.CallTranslationActivity;
import com.selviro.ai.ui.CallTransSummaryActivity;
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

    @Before
    public void initBehindTheGate() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        FeatureAi.getInstance().setDeviceId("00:11:22:33:44:55").init(RuntimeEnvironment.getApplication(), "key", new FeatureAi.IInitCallback() {
            public void onSuccess() {}
            public void onFail(String message) {}
        });
    }

    @org.junit.After
    public void endService() {
        if (service != null) service.onDestroy(); // ends its recording loop, as the system would
        if (callModel != null) callModel.stop(); // and a call still running
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) { // the engines and servers answer on their own threads
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    /** The texts a list shows, row by row, one line a text view. */
    private static String texts(RecyclerView list) {
        StringBuilder all = new StringBuilder();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        collect(list, all);
        return all.toString();
    }

    private static void collect(View v, StringBuilder all) {
        if (v instanceof TextView) all.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), all);
    }

    @Test
    public void chatAnswerListed() throws Exception {
        AIChatActivity chat = Robolectric.buildActivity(AIChatActivity.class).setup().get();
        EditText question = chat.findViewById(R.id.et_input);
        RecyclerView list = chat.findViewById(R.id.rv_conv);
        question.setText("   "); // a blank question is refused
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the send button's debounce
        chat.findViewById(R.id.iv_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(chat.getString(R.string.ysai_please_input_chat), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getItemCount());
        question.setText("What is a DAC?");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        chat.findViewById(R.id.iv_send).performClick();
        await(() -> texts(list).contains("What is a DAC?\nYou asked: What is a DAC?"));
    }

    @Test
    public void imageQuestionListensAndTheScreenCloses() {
        ActivityController<AIImageUnderstandingActivity> screen = Robolectric.buildActivity(AIImageUnderstandingActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen.get().findViewById(R.id.iv_listen).performClick();
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.ll_listen).getVisibility());
        screen.pause().stop().destroy();
    }

    @Test
    public void callTranslationEnds() {
        CallTranslationActivity call = Robolectric.buildActivity(CallTranslationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        call.findViewById(R.id.lav_record_end).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, call.findViewById(R.id.lav_record_end).getVisibility());
        assertEquals(View.VISIBLE, call.findViewById(R.id.iv_record_start).getVisibility());
    }

    @Test
    public void callTranslatedAndSaved() throws Exception {
        // the call as the voice-call source gives it, our side left, theirs right: one phrase each way, else silence
        byte[][] said = {"你好朋友".getBytes(java.nio.charset.StandardCharsets.UTF_8), "see you then".getBytes(java.nio.charset.StandardCharsets.UTF_8)};
        int[] reads = {0};
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try { Thread.sleep(40); } catch (InterruptedException e) { return 0; }
                java.util.Arrays.fill(data, offset, offset + size, (byte) 0);
                int n = record.getChannelCount() == 2 ? reads[0]++ : -1, side = n == 0 ? 0 : n == 8 ? 1 : -1; // other tests' recorders hear silence
                if (n > 1500) return 0; // a minute of call at most
                if (side < 0) return size;
                for (int i = 0; i < said[side].length; i += 2) System.arraycopy(said[side], i, data, offset + 2 * i + 2 * side, 2);
                return 2 * said[side].length;
            }
        });
        com.selviro.ai.service.CallTransFloatWindowService window = Robolectric.setupService(com.selviro.ai.service.CallTransFloatWindowService.class);
        service = window;
        CallTranslationActivity call = Robolectric.buildActivity(CallTranslationActivity.class).setup().get();
        callModel = call.translationViewModel.model;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        call.findViewById(R.id.iv_unmute_or_mute).performClick(); // the speaker on: translations are spoken
        call.findViewById(R.id.iv_record_start).performClick();
        RecyclerView rows = call.findViewById(R.id.rv_content);
        await(() -> texts(rows).contains("你好朋友\n[en] 你好朋友\nsee you then\n[cn] see you then"));
        await(() -> org.robolectric.shadows.ShadowLog.getLogsForTag("TTSManager").stream().anyMatch(l -> l.msg.startsWith("playTTS tranStr = [cn] see you then")));
        assertEquals("[你好朋友, cn] see you then]", window.messages.stream().map(m -> m.getSrc() + m.getTrans()).collect(java.util.stream.Collectors.toList()).toString());
        call.findViewById(R.id.lav_record_end).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog name = call.recordNameDialog.getDialog();
        ((EditText) name.findViewById(R.id.tv_msg)).setText("Hotel booking");
        name.findViewById(R.id.tv_ok).performClick();
        call.translationViewModel.model.executor.submit(() -> {}).get(); // the mp3, then the insert queued
        app.state.FeatureRepository.executor.submit(() -> {}).get();
        RecyclerView calls = Robolectric.buildActivity(com.selviro.ai.ui.CallTransInfoListActivity.class).setup().get().findViewById(R.id.rv_content);
        await(() -> texts(calls).contains("Hotel booking"));
        calls.getChildAt(0).performClick();
        CallTransSummaryActivity summary = (CallTransSummaryActivity) Robolectric.buildActivity(CallTransSummaryActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        RecyclerView kept = summary.findViewById(R.id.rv_content);
        await(() -> texts(kept).contains("你好朋友") && texts(kept).contains("see you then"));
        assertTrue(org.robolectric.shadows.ShadowLog.getLogsForTag("CallTransSummaryActivity").stream().anyMatch(l -> l.msg.endsWith(".mp3") && new java.io.File(l.msg.substring(15)).length() > 0)); // the call's recording, for its player
    }

    @Test
    public void textTranslationShown() throws Exception {
        MachineTranslationActivity mt = Robolectric.buildActivity(MachineTranslationActivity.class).setup().get();
        ((EditText) mt.findViewById(R.id.et_input_text)).setText("good morning");
        mt.findViewById(R.id.tv_translation).performClick();
        TextView out = mt.findViewById(R.id.tv_output);
        await(() -> out.getText().length() > 0);
        assertEquals("[en] good morning", out.getText().toString());
    }

    /** The microphone hears the words once (the speech stand-ins take UTF-8 audio as words), then silence. */
    private static void speak(String words) {
        byte[] said = (words.length() % 2 == 0 ? words : words + " ").getBytes(java.nio.charset.StandardCharsets.UTF_8);
        boolean[] done = {false};
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                android.os.SystemClock.sleep(40);
                java.util.Arrays.fill(data, offset, offset + size, (short) 0);
                if (done[0]) return size;
                done[0] = true;
                java.nio.ByteBuffer.wrap(said).order(java.nio.ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(data, offset, said.length / 2);
                return said.length / 2;
            }
        });
    }

    /** The app's bound service as the system gives it: created, and its binder handed to bindService. */
    private android.app.Service service;
    private app.task.CallTransModel callModel;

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
        String title = record.viewModel.title;
        screen.pause().stop().destroy(); // leaving while recording saves the recording
        RecordListActivity list = Robolectric.buildActivity(RecordListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_content);
        await(() -> texts(rows).contains(title));
        assertEquals(1, rows.getAdapter().getItemCount());
        rows.getChildAt(0).performLongClick(); // asks to delete it
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        await(() -> rows.getAdapter().getItemCount() == 0);
    }

    @Test
    public void summaryShownFromStoredTranscript() throws Exception {
        entity.CallTransInfo call = new entity.CallTransInfo();
        call.title = "Supplier call";
        call.textData = "Delivery moves to Friday. Prices stay the same.";
        call.listData = "[]";
        long id = app.state.FeatureRepository.executor.submit(() -> app.state.FeatureRepository.instance.database.callTransDao().insert(call)).get();
        server.AiReplacementServer summaryServer = null;
        for (int i = 0; summaryServer == null; i++) { // the port may be briefly held by another run on this machine
            try {
                summaryServer = server.AiReplacementServer.start();
            } catch (java.net.BindException busy) {
                if (i == 60) throw busy;
                Thread.sleep(500);
            }
        }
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
            await(() -> shown.getText().toString().contains("Delivery moves to Friday. Prices stay the same."));
        } finally {
            summaryServer.stop();
        }
    }

    @Test
    public void interpretationStoredAndShownAgain() throws Exception {
        speak("good evening everyone");
        serve(com.selviro.ai.service.AudioRecordService.class);
        SimulInterpActivity interp = Robolectric.buildActivity(SimulInterpActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        interp.findViewById(R.id.iv_record_start).performClick();
        RecyclerView live = interp.findViewById(R.id.rv_content);
        // the row's translation ("[en] ..." from the stand-in, leading punctuation stripped)
        await(() -> texts(live).contains("00:00\nen] good evening everyone"));
        interp.findViewById(R.id.iv_save).performClick();
        SimulInterpListActivity list = Robolectric.buildActivity(SimulInterpListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_content);
        await(() -> rows.getAdapter().getItemCount() == 1);
        texts(rows); // lays the rows out
        rows.getChildAt(0).performClick();
        android.content.Intent shown = shadowOf(list).getNextStartedActivity();
        SimulInterpShowActivity again = Robolectric.buildActivity(SimulInterpShowActivity.class, shown).setup().get();
        RecyclerView stored = again.findViewById(R.id.rv_content);
        await(() -> texts(stored).equals("good evening everyone\n00:00\nen] good evening everyone\n"));
    }
}
