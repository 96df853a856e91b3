/*
 * Robolectric tests that check the exact bytes the PEQ screens send for each device type, and the
 * answers the host gets on its user-data channel. Frames are captured by an outbox handler on a
 * fresh CommMSGController and stored hex-encoded in sent. The controller's inbox-thread looper is
 * returned so tests can idle it before the main looper, which delivers the frames. Band edits go
 * through the single-PEQ screen at position 2, by typing a gain and pressing Done. Host calls go
 * straight into the Flutter Dart executor, and the test reads back whatever the Result receives.
 */
package com.telrizo.controlmoduel.peq;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.peq.ui.ControlPeqSelectionActivity;
import com.telrizo.controlmoduel.peq.ui.ControlSinglePeqActivity;

import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import preset.EqPresets;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** PEQ presets renamed and sent, band frames per device family, and the host's PEQ calls. */
@RunWith(RobolectricTestRunner.class)
public class PeqFramesTest {
    /**
     * Per-test list of captured frames, in send order, each as uppercase hex.
     */
    private final List<String> sent = new ArrayList<>();

    private static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        // %02X gives two digits per byte, and a negative byte prints as its unsigned value, so -1
        // becomes FF.
        for (byte x : b) s.append(String.format("%02X", x));
        return s.toString();
    }

    /** Frames the controller's send builder hands to the comm service (393217). */
    private Looper controller() throws Exception {
        Field i = CommMSGController.class.getDeclaredField("mInstance");   // a fresh one: earlier tests' screens send to theirs
        i.setAccessible(true);
        i.set(null, null);
        CommMSGController c = CommMSGController.getmInstance();
        // Records only messages with this what code; any other message the controller posts is
        // ignored.
        c.addOutBoxHandler(new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                if (msg.what == 393217) sent.add(hex((byte[]) msg.obj));
            }
        });
        Field f = CommMSGController.class.getDeclaredField("mInboxHandlerThread");
        f.setAccessible(true);
        // Returned so callers can run the inbox thread's pending work on demand.
        return ((HandlerThread) f.get(c)).getLooper();
    }

    private static ActivityController<ControlSinglePeqActivity> open(int deviceType) {
        return Robolectric.buildActivity(ControlSinglePeqActivity.class,
                new Intent().putExtra("deviceType", deviceType).putExtra("position", 2)).setup();
    }

    private ActivityController<ControlSinglePeqActivity> editGain(int deviceType, Looper inbox) {
        ActivityController<ControlSinglePeqActivity> c = open(deviceType);
        ControlSinglePeqActivity a = c.get();
        // Flushes what opening the screen queued, inbox before main, so clearing sent afterwards
        // leaves only the frames from the edit.
        shadowOf(inbox).idle();
        shadowOf(Looper.getMainLooper()).idle();
        sent.clear();
        a.gainEdit.setText("6");
        // Pressing Done commits the typed 6 dB gain.
        a.gainEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(inbox).idle();
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    @Test
    public void bandEditsAreKeptPerDeviceType() throws Exception {
        // Destroying the screen and clearing the in-memory device presets makes the reopened
        // screens read the stored values: type 27 keeps 6.0 while type 13 stays at 0.0.
        editGain(27, controller()).pause().stop().destroy();
        EqPresets.Holder.DEVICES.clear();
        assertEquals("6.0", open(27).get().gainEdit.getText().toString());
        assertEquals("0.0", open(13).get().gainEdit.getText().toString());
    }

    @Test
    public void k9BandFrameIsTheEqParameterCommand() throws Exception {
        // Worked gain: 6 × 60 = 360 = 0x0168, the frame's last two bytes.
        editGain(27, controller());
        // EQ parameter 0x0409: band 3, gain 6 dB * 60
        assertEquals(List.of("FF010003000A0409030168"), sent);
    }

    @Test
    public void utws5BandFrameIsTheSetEqParameterCommand() throws Exception {
        editGain(13, controller());
        // Same band byte 03 and gain bytes 0168 as the type 27 frame; only the header differs.
        assertEquals(List.of("FF030003001DCC18030168"), sent);
    }

    @Test
    public void br13AndQ15BandFramesUseTheirScreensVendor() throws Exception {
        // One controller serves both edits, and editGain clears sent each time, so each assert
        // sees a single frame.
        Looper inbox = controller();
        editGain(25, inbox);                                       // vendor 001D, PEQ band 0x0104, channel 0
        assertEquals(List.of("FF030009001D01040002003C007D004700"), sent);
        editGain(26, inbox);                                       // channel 1
        // Only the channel byte after 0104 differs: 00 for type 25 and 01 for type 26.
        assertEquals(List.of("FF030009001D01040102003C007D004700"), sent);
    }

    @Test
    public void lonePointInGainShowsTheRangeMessage() throws Exception {
        ControlSinglePeqActivity a = open(27).get();
        a.gainEdit.setText(".");                                   // partway through typing ".5"
        // The lone point must be answered with the gain range toast.
        a.gainEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(a.getString(R.string.eq_range_gain), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dragAfterACancelledOneTakesItsOwnAxis() throws Exception {
        ControlSinglePeqActivity a = open(27).get();
        String q = a.qEdit.getText().toString();
        // Touches start at the chart's centre; the action values are the MotionEvent codes 0 down,
        // 2 move, 3 cancel and 1 up.
        float x = a.curveChart.getWidth() / 2f, y = a.curveChart.getHeight() / 2f;
        for (float[] e : new float[][]{{0, x, y}, {2, x, y - 40}, {3, x, y - 40},   // an up-drag (gain), cancelled by a parent
                {0, x, y}, {2, x - 40, y}, {1, x - 40, y}})                          // then a left-drag: Q
            a.curveChart.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, (int) e[0], e[1], e[2], 0));
        // The Q value must change, which shows the second drag was read on its own horizontal axis
        // and not on the cancelled drag's vertical one.
        assertNotEquals(q, a.qEdit.getText().toString());
    }

    @Test
    public void renameSecondTappedPresetAndSendChosenPreset() throws Exception {
        Looper inbox = controller();
        ControlPeqSelectionActivity a = Robolectric.buildActivity(ControlPeqSelectionActivity.class,
                new Intent().putExtra("deviceType", 27)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String first = a.adapter.presets.get(2).getName();
        // Tapping row 2 selects its preset and sends one frame per band, ten in all.
        a.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        a.editDialog.dismiss();
        // Inbox first, then main, so the frames reach sent before the asserts run.
        shadowOf(inbox).idle();
        shadowOf(Looper.getMainLooper()).idle();
        // Classical: 0, 8, 8, 4, 0, 0, 0, 0, 2, -2 dB on bands 1..10
        assertEquals(10, sent.size());
        // Band 2 at 8 dB: 8 × 60 = 480 = 0x01E0.
        assertEquals("FF010003000A04090201E0", sent.get(1));
        // Band 10 (0x0A) at -2 dB: -120 as a 16-bit value is 0xFF88.
        assertEquals("FF010003000A04090AFF88", sent.get(9));
        assertTrue(ble.BleManager.getInstance().listeners.contains(a.presetHandler));   // kept while the screen is up
        a.recyclerView.findViewHolderForAdapterPosition(5).itemView.performClick();
        a.editDialog.getView(R.id.ll_rename).performClick();
        a.renameInput.setText("Mine");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Mine", ((TextView) a.recyclerView.findViewHolderForAdapterPosition(5).itemView).getText().toString());
        // Renaming row 5 must leave unchanged the name of row 2, which was picked first.
        assertEquals(first, a.adapter.presets.get(2).getName());
    }

    private static Object host(String method, Object args) {
        // A one-element array lets the anonymous Result store the answer.
        Object[] answer = new Object[1];
        FlutterEngineCache.getInstance().get("flutter_boost_default_engine").getDartExecutor().handleMessageFromDart(
                "com.telrizo.control/user_data_channel", new MethodCall(method, args), new MethodChannel.Result() {
                    public void success(Object result) { answer[0] = result; }
                    // An error stores only its code, so a test compares that code as the answer.
                    public void error(String code, String message, Object details) { answer[0] = code; }
                    public void notImplemented() { answer[0] = "notImplemented"; }
                });
        // Idling lets a reply posted to the main looper arrive; if no reply comes at all, the
        // method returns null.
        shadowOf(Looper.getMainLooper()).idle();
        return answer[0];
    }

    @Test
    public void hostGetPeqListIsAnsweredFromTheDatabase() {
        List<?> list = (List<?>) host("getPeqList", null);
        // Nine presets come back, and the one at index 4 is the custom entry with ten band values.
        assertEquals(9, list.size());
        Map<?, ?> custom = (Map<?, ?>) list.get(4);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.eq_custom), custom.get("name"));
        assertEquals(10, ((List<?>) custom.get("values")).size());
    }

    @Test
    public void hostPeqKeepsTheNinePresets() {
        // Saving a new preset answers its id, 9, as a Long, and the local list then holds ten.
        assertEquals(9L, host("saveNewPeq", "{\"name\":\"Mine\",\"values\":[1,2,3,4,5,6,7,8,9,10]}"));
        assertEquals(10, ((List<?>) host("getLocalPeqList", null)).size());
        // Deleting id 4 answers "PRESET" instead of true, while the new id 9 is deleted, which
        // leaves nine.
        assertEquals("PRESET", host("deletePeq", Map.of("id", 4)));
        assertEquals(true, host("deletePeq", Map.of("id", 9)));
        assertEquals(9, ((List<?>) host("getPeqList", null)).size());
    }
}
