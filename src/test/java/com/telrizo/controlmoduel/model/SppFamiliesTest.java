/*
 * Opens each SPP-family screen the way the main screen does and drives it through an SppLink, a
 * fresh CommMSGController per test. Device replies go in as received bytes, and each frame the
 * screens send is recorded as hex in sent. The tests then compare those frames, or the text and
 * checked state on screen, with what each reply should produce. Every step that sends or receives
 * calls settle() before asserting, because the controller's in-box thread and the main looper both
 * have to run first.
 */
package com.telrizo.controlmoduel.model;

import static com.telrizo.controlmoduel.model.Frames.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualcomm.qti.gaiaclient.core.GaiaClientService;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeState;
import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.bluetooth.builder.Utws5CommandBuilder;
import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.model.btr7control.ui.Btr7Activity;
import com.telrizo.controlmoduel.model.btr7control.ui.Btr7FilterActivity;
import com.telrizo.controlmoduel.model.fw3.ui.Fw3FilterActivity;
import com.telrizo.controlmoduel.model.fw3.ui.Fw3SppActivity;
import com.telrizo.controlmoduel.model.fw5.ui.Fw5SettingActivity;
import com.telrizo.controlmoduel.model.fw5.ui.Fw5SppActivity;
import com.telrizo.controlmoduel.model.k7.ui.K7ControlActivity;
import com.telrizo.controlmoduel.model.k7.ui.K7SettingActivity;
import com.telrizo.controlmoduel.model.q5sController.ui.Q5sControllerActivity;
import com.telrizo.controlmoduel.model.utws5Control.ui.EdrUpgradeActivity;
import com.telrizo.controlmoduel.model.utws5Control.ui.Utws5SettingActivity;
import com.telrizo.controlmoduel.model.utws5Control.ui.Utws5SppActivity;
import com.telrizo.controlmoduel.model.utwsControl.ui.UtwsFunctionKeyActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowDialog;

/** The SPP families opened as Home opens them: replies in as received bytes, frames out as 393217. */
@RunWith(RobolectricTestRunner.class)
public class SppFamiliesTest {
    /**
     * Rebuilt before each test so that no state in the controller singleton carries over from an
     * earlier test.
     */
    private SppLink link;
    /**
     * The same list the link's out-box handler fills. A test can clear it to assert only on frames
     * sent after a given point.
     */
    private List<String> sent;
    private CommMSGController controller;

    /**
     * Runs before every test, so each test starts with an empty sent list and a new controller
     * instance.
     */
    @Before
    public void freshController() throws Exception {
        link = new SppLink();
        sent = link.sent;
        controller = link.controller;
    }

    private void settle() throws Exception {
        link.settle();
    }

    /**
     * The intent carries a remote device, because the screens read it from the "device" extra. The
     * 65545 message then gives the controller the device type, which picks the frame builder and
     * reply parser for that family.
     */
    private <T extends Activity> T open(Class<T> type, int deviceType, Intent intent) throws Exception {
        intent.putExtra("device", BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"));
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Sent only after setup(), so the screen's own handlers are already attached when the type
        // change goes through the controller.
        controller.sendInBoxMessage(65545, deviceType);
        settle();
        return activity;
    }


    private void reply(String hex) throws Exception {
        link.reply(hex);
    }

    private void touch(Activity a, int id) throws Exception {
        link.touch(a, id);
    }

    @Test
    public void commandIdsGoOutWhole() {
        // The two-byte id 0x1801 is expected to appear as 1801 and the one-byte id 5 as CC05. The
        // header's length field stays 0000 because no argument bytes follow.
        assertEquals("FF030000001D1801", hex(Utws5CommandBuilder.buildBytes(0x1801, new byte[0])));
        assertEquals("FF030000001DCC05", hex(Utws5CommandBuilder.buildBytes(5, new byte[0])));
    }

    @Test
    public void utws5QueryWithoutArgumentsGoesOutAsHeaderOnlyFrame() throws Exception {
        // The type must be set before the query, or the frame would be built by whichever builder
        // is current.
        controller.sendInBoxMessage(327682, 13);      // UTWS5's send builder
        controller.sendInBoxMessage(65537, 1, 5);     // query battery, no arguments
        settle();
        assertTrue(sent.toString(), sent.contains("FF030000001DCC05"));
    }

    @Test
    public void typeWithoutParserGetsRawBytesAfterAnotherDevice() throws Exception {
        List<String> raw = new ArrayList<>();
        // A separate out-box handler collects 393220 messages, which carry raw bytes on to
        // listeners.
        controller.addOutBoxHandler(new android.os.Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                if (msg.what == 393220) raw.add(hex((byte[]) msg.obj));
            }
        });
        controller.sendInBoxMessage(65545, 13);       // a UTWS5 was linked first
        controller.sendInBoxMessage(65545, 12);       // then a K9 Pro, which has no parser
        // With a type that has no parser, the bytes must pass through unchanged rather than go to
        // the parser of the UTWS5 linked first.
        reply("0102");
        assertEquals(List.of("0102"), raw);
    }

    @Test
    public void fw3ShowsVersionAndSetsFilterFromAudioTab() throws Exception {
        Fw3SppActivity a = open(Fw3SppActivity.class, 23, new Intent());
        // Header FF0300, payload length 0002, then 001D, command 0418 and payload 0102. The screen
        // joins the two payload bytes as v1.2.
        reply("FF030002001D04180102");                // 0x0418: version 1.2
        assertEquals("v1.2", text(a, R.id.tv_version_code));
        a.findViewById(R.id.ll_audio).performClick();
        settle();
        // Opening the audio tab must query the filter, a frame with zero payload length.
        assertTrue(sent.toString(), sent.contains("FF030000001D0401"));
        reply("FF030001001D040101");                  // 0x0401: filter 1
        assertEquals(a.getString(R.string.btr3k_slow_Roll_Off_Filter), text(a, R.id.tv_filter_value));
        a.findViewById(R.id.rl_filter).performClick();
        // The filter screen is started with the value last reported by the device (1), so it can
        // mark the current choice.
        Intent filter = shadowOf(a).getNextStartedActivity();
        assertEquals(1, filter.getIntExtra("value", -1));
        Fw3FilterActivity f = Robolectric.buildActivity(Fw3FilterActivity.class, filter).setup().get();
        f.onFilterSelected(2);
        settle();
        // Choosing filter 2 sends command 1401 with a one-byte payload of 02.
        assertTrue(sent.toString(), sent.contains("FF030001001D140102"));
    }

    @Test
    public void fw3EqTabShowsReportedEqAndSendsChanges() throws Exception {
        Fw3SppActivity a = open(Fw3SppActivity.class, 23, new Intent());
        a.findViewById(R.id.ll_eq).performClick();
        settle();
        assertTrue(sent.toString(), sent.containsAll(List.of("FF030000001DCC17", "FF030000001DCC1B")));   // EQ on? preset?
        reply("FF030001001DCC1701");                  // on
        reply("FF030001001DCC1B02");                  // preset 2 (rock)
        assertTrue(((CompoundButton) a.findViewById(R.id.st_startClose)).isChecked());
        RecyclerView presets = a.findViewById(R.id.dsv_slide);
        // The RecyclerView needs a layout pass before its view holders and children exist.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));   // laid out
        // Preset 2 from the reply must be shown in the colour for the preset in use.
        assertEquals(a.getColor(R.color.eq_used), ((TextView) presets.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_item)).getCurrentTextColor());
        // Scrolling by one item's width moves the centre from position 2 to 3, which the CC1A03
        // frame below confirms.
        presets.smoothScrollBy(presets.getChildAt(0).getWidth(), 0);    // swiped to the next: dance
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Pressing the EQ box while it is checked turns it off, so CC1600 is expected with the
        // preset change.
        touch(a, R.id.cb_eq_enable);
        assertTrue(sent.toString(), sent.containsAll(List.of("FF030001001DCC1A03", "FF030001001DCC1600")));   // dance; EQ off
    }

    @Test
    public void fw5SettingsGetTheReportedVersion() throws Exception {
        Fw5SppActivity a = open(Fw5SppActivity.class, 19, new Intent());
        reply("FF030002001DCC040102");                // command 4: firmware 1.2
        reply("FF030005001DCC21FF024142FF");          // command 33: name "AB"
        a.findViewById(R.id.ib_control).performClick();
        Intent settings = shadowOf(a).getNextStartedActivity();
        assertEquals("1.2", settings.getStringExtra("version"));
        // The settings screen takes the name from the intent. The reply carried FF, length 02, the
        // bytes 41 42 and FF.
        assertEquals("AB", Robolectric.buildActivity(Fw5SettingActivity.class, settings).setup().get().deviceName);   // for its rename dialog
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_eq).getVisibility());   // the EQ tab once the device answered
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void utws5EqTabShowsTheReportedEqInItsBox() throws Exception {
        Utws5SppActivity a = open(Utws5SppActivity.class, 13, new Intent());
        reply("FF030002001DCC040102");                // firmware 1.2: the EQ tab shows
        a.findViewById(R.id.ll_eq).performClick();
        settle();
        // This reply switches the tab to UTWS5's own EQ page, so the box and bars looked up next
        // belong to that page.
        reply("FF030001001DCC1701");                  // EQ on, to UTWS5's own EQ page
        assertTrue(((CompoundButton) a.findViewById(R.id.cb_eq_enable)).isChecked());
        reply("FF030001001DCC1B04");                  // preset: custom
        View bar = a.findViewById(R.id.mEqVerticalSeekBar_2);
        // Drawing once sets the thumb's bounds. Until then a touch cannot land on the thumb.
        bar.draw(new android.graphics.Canvas());      // a drawn frame places the thumb (0 dB: the bar's middle)
        int[] xy = new int[2];
        bar.getLocationInWindow(xy);
        // The press starts at the bar's centre, the 0 dB thumb. The move and release happen 60 px
        // higher, which raises the band.
        float x = xy[0] + bar.getWidth() / 2f, y = xy[1] + bar.getHeight() / 2f;
        // Actions 0, 2 and 1 are down, move and up, sent to the root view so they go through
        // normal touch dispatch to the bar.
        for (int act : new int[]{0, 2, 1}) bar.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, act, x, act == 0 ? y : y - 60, 0));
        settle();
        // The regex requires a band-value frame whose two value bytes are not 0000, so any raise
        // passes and no exact step is fixed.
        assertTrue(sent.toString(), sent.toString().matches(".*FF030003001DCC1802(?!0000)[0-9A-F]{4}.*"));   // 62 Hz band raised (24)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void utws5BandTouchWithEqOffChangesNothing() throws Exception {
        Utws5SppActivity a = open(Utws5SppActivity.class, 13, new Intent());
        reply("FF030002001DCC040102");
        a.findViewById(R.id.ll_eq).performClick();
        settle();
        reply("FF030001001DCC1700");                  // EQ off
        reply("FF030001001DCC1B02");                  // preset: rock
        // One second of idle lets the preset list finish scrolling to position 2 before the touch.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        com.telrizo.controlmoduel.model.btr3.eq.view.BEQVerticalSeekBar bar = a.findViewById(R.id.mEqVerticalSeekBar_2);
        bar.draw(new android.graphics.Canvas());      // a drawn frame places the thumb
        // Cleared after setup, so the assertion below sees only what the touch itself sent.
        sent.clear();
        int[] xy = new int[2];
        bar.getLocationInWindow(xy);
        // The touch lands on the thumb's centre (bounds.centerY()), found after the drawn frame,
        // rather than on the bar's middle.
        bar.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, 0, xy[0] + bar.getWidth() / 2f, xy[1] + bar.thumb.getBounds().centerY(), 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // With EQ off a band touch must not send CC1A, which would switch the preset to custom.
        assertFalse(sent.toString(), sent.toString().contains("CC1A"));
        RecyclerView presets = a.findViewById(R.id.dsv_slide);
        // The item at the list's horizontal middle must still be preset 2 (rock), so the touch did
        // not move the list.
        assertEquals(2, presets.getChildAdapterPosition(presets.findChildViewUnder(presets.getWidth() / 2f, 1)));
    }

    @Test
    public void k7EqBoxMirrorsTheDeviceWithoutSendingItBack() throws Exception {
        K7ControlActivity a = open(K7ControlActivity.class, 22, new Intent());
        a.findViewById(R.id.ll_eq).performClick();
        settle();
        // Cleared after the tab opened, so only frames caused by the device's reply are checked.
        sent.clear();
        reply("FF030001001DCC1701");
        assertTrue(((CompoundButton) a.findViewById(R.id.cb_eq_enable)).isChecked());
        // Mirroring the device's state must not echo CC1601 back to it.
        assertFalse(sent.toString(), sent.contains("FF030001001DCC1601"));
        // The page's own switch must change the box too, since both show the same state.
        a.findViewById(R.id.st_startClose).performClick();          // the page's own switch: off, and the box with it
        assertFalse(((CompoundButton) a.findViewById(R.id.cb_eq_enable)).isChecked());
        assertEquals(a.getString(R.string.fiio_eq), text(a, R.id.tv_toolbar));
    }

    @Test
    public void fw5ShowsBatteryKeepsScreenWhenLinkDropsDuringUpgradeAndOpensFunctionKeys() throws Exception {
        Fw5SppActivity a = open(Fw5SppActivity.class, 19, new Intent());
        // Payload 50 40 is read as left 80 and right 64. Only the left side is checked here.
        reply("FF030002001DCC055040");                // command 5: L 80, R 64
        assertEquals("80%", text(a, R.id.tv_battery_left));
        a.findViewById(R.id.ll_eq).performClick();
        touch(a, R.id.cb_eq_enable);
        touch(a, R.id.cb_rgb);
        assertTrue(sent.toString(), sent.contains("FF030001001DCC1E01"));
        // Marks the screen as upgrading, so the 262146 message that follows, which the test name
        // ties to the link dropping, must not finish the activity.
        a.started = true;
        a.messageHandler.obtainMessage(262146).sendToTarget();
        settle();
        assertFalse(a.isFinishing());
        a.findViewById(R.id.ib_function_1_noti).performClick();
        // The function-key screen is built from the intent the tap started, so its toolbar title
        // shows which key it was opened for.
        Activity keys = Robolectric.buildActivity(UtwsFunctionKeyActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals(a.getString(R.string.utws_btn_function_1), text(keys, R.id.tv_toolbar));
    }

    @Test
    public void k7ShowsNameAndVersionAndRenamesWithWholeId() throws Exception {
        K7ControlActivity a = open(K7ControlActivity.class, 22, new Intent());
        reply("FF030002001D04180102");                // version 1.2
        reply("FF030002001D08014B37");                // name "K7"
        // Name and version come from two separate replies. Both must be merged into the one info
        // line.
        assertEquals("K7\n" + a.getString(R.string.about_version) + "1.2", text(a, R.id.tv_device_info));
        a.findViewById(R.id.ib_control).performClick();
        Intent settings = shadowOf(a).getNextStartedActivity();
        assertEquals("K7", settings.getStringExtra("deviceName"));
        K7SettingActivity s = Robolectric.buildActivity(K7SettingActivity.class, settings).setup().get();
        settle();
        // Item 1 of the settings list opens the rename dialog, which is looked up as the latest
        // dialog.
        s.itemClickListener.onItemClick(1);
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_bt_rename)).setText("K9");
        d.findViewById(R.id.btn_confirm).performClick();
        settle();
        // The new name goes out with the whole two-byte id 1801, framed as FF, length 02, the
        // name's bytes and FF.
        assertTrue(sent.toString(), sent.contains("FF030005001D1801FF024B39FF"));
    }

    @Test
    public void btr7ShowsBatteryAndSwitchesCharging() throws Exception {
        Btr7Activity a = open(Btr7Activity.class, 18, new Intent());
        // This family uses an FF01…000A header and gets its reply as a dispatched out-box message
        // rather than as received bytes. 0x50 is the 80 % shown.
        controller.dispatchOutMessage(262144, "FF010002000A84140050");   // 1044: 80 %
        settle();
        assertEquals("80%", text(a, R.id.tv_battery));
        touch(a, R.id.cb_charge_control);
        // The charge box's press sends command 0405 with payload 01.
        assertTrue(sent.toString(), sent.contains("FF010001000A040501"));
        a.findViewById(R.id.ll_audio).performClick();
        settle();
        a.findViewById(R.id.rl_filter).performClick();
        Btr7FilterActivity f = Robolectric.buildActivity(Btr7FilterActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        f.onFilterSelected(2);
        settle();
        assertTrue(sent.toString(), sent.contains("FF010001000A040102"));
        touch(a, R.id.ll_eq);
        touch(a, R.id.cb_eq_enable);                  // the EQ tab asks the EQ state (1049), its box sets it (1032)
        // Opening the EQ tab queries 0419, and the box's press sends 0408 with 01.
        assertTrue(sent.toString(), sent.containsAll(List.of("FF010000000A0419", "FF010001000A040801")));
        controller.dispatchOutMessage(262144, "FF010002000A84190000");   // the device's EQ state (1049): off
        settle();
        assertEquals(a.getString(R.string.eq_off), text(a, R.id.tv_value));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // its slider's art decodes as on a device
    public void q5sSwitchesChargingWithItsValue() throws Exception {
        Q5sControllerActivity a = open(Q5sControllerActivity.class, 2, new Intent());
        // Hidden because the option applies to a different family. Only the plain charge box is
        // used here.
        assertEquals(View.GONE, a.findViewById(R.id.cb_charge_index1).getVisibility());   // the TC's charge options only
        sent.clear();
        // Q5s uses the same charging command as BTR7, so the same frame is expected.
        touch(a, R.id.cb_charge);
        assertTrue(sent.toString(), sent.contains("FF010001000A040501"));
    }

    @Test
    public void utws5RenameOfTwentyByteFrameSendsTwoPackets() throws Exception {
        Utws5SettingActivity a = open(Utws5SettingActivity.class, 13, new Intent());
        a.menuClickListener.onItemClick(0);
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_bt_rename)).setText("ABCDEFGHIJKLMNOPQ");   // 17 bytes: FF, 11, name, FF is 20
        sent.clear();
        d.findViewById(R.id.btn_confirm).performClick();
        settle();
        // A third, empty packet would also be dropped by the recorder, which ignores empty arrays.
        // The count assumes none is produced.
        assertEquals(sent.toString(), 2, sent.size());   // 10 + 10 bytes, no empty third
    }

    @Test
    public void edrUpgradeDotsEndWithThePage() throws Exception {
        var c = Robolectric.buildActivity(Utws5SettingActivity.class, new Intent()).setup();
        // VALIDATION starts dots that re-post themselves through message 16 every 500 ms, with no
        // device linked.
        EdrUpgradeActivity.onUpgradeStateChanged(c.get(), UpgradeState.VALIDATION);   // dots re-post every 500 ms
        c.pause().stop().destroy();
        // After destroy no message 16 may remain queued, or the dots would keep running on a dead
        // page.
        assertFalse(c.get().handler.hasMessages(16));
    }

    @Test
    public void edrUpgradeFromLocalFileStartsGaiaUpgrade() throws Exception {
        Utws5SettingActivity a = open(Utws5SettingActivity.class, 13, new Intent());
        // Marked as a classic-type device so the upgrade takes the socket path whose shadow is
        // read below.
        shadowOf(a.device).setType(BluetoothDevice.DEVICE_TYPE_CLASSIC);
        File file = File.createTempFile("utws5", ".bin");
        byte[] image = new byte[40];
        for (int i = 0; i < image.length; i++) image[i] = (byte) i;
        Files.write(file.toPath(), image);
        // Request code 153 with a file URI simulates picking the local image.
        a.onActivityResult(153, 1, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        ShadowBluetoothSocket socket = shadowOf(GaiaClientService.getRequestManager().upgrade.socket);
        List<String> frames = new ArrayList<>();
        String done = a.getString(R.string.ota_upgrade_success);
        // Up to 100 rounds of 10 ms. Each round drains the frames written to the socket and feeds
        // back the answer for each.
        for (int i = 0; i < 100 && !done.equals(a.progressText.getText().toString()); i++) {   // the device: GAIA frames in, answers out
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            java.io.InputStream in = socket.getOutputStreamSink();
            while (in.available() > 0) {
                // Each frame is read as a four-byte header whose fourth byte is the payload
                // length. The whole frame is 8 + that length: header, two bytes of 00 0A, then the
                // two-byte command.
                byte[] f = new byte[4];
                in.read(f);
                f = Arrays.copyOf(f, 8 + f[3]);
                in.read(f, 4, f.length - 4);
                frames.add(hex(f));
                // The command is built from bytes 6 and 7 as an unsigned 16-bit value. op is the
                // first payload byte, or 0 when there is no payload.
                int command = (f[6] & 0xFF) << 8 | f[7] & 0xFF, op = f.length > 8 ? f[8] : 0;
                // Command 0640 gets 864000. 0642 frames are answered by op, and op 04 only when
                // byte 11 is 1. Any other frame gets no answer.
                String answer = command == 0x0640 ? "864000" : command != 0x0642 ? null : op == 0x13 ? "4003121400020000"
                        : op == 0x01 ? "40031202000100" : op == 0x15 ? "4003120300080000002800000000" : op == 0x04 && f[11] == 1 ? "4003120B0000" : null;
                if (answer == null) continue;
                // The length field is the answer's byte count minus its two-byte command. For
                // example, 864000 is 3 bytes, so it goes in as FF010001000A864000.
                socket.getInputStreamFeeder().write(bytes(String.format("FF0100%02X000A", answer.length() / 2 - 2) + answer));
                socket.getInputStreamFeeder().flush();
            }
        }
        // The first two frames the device sees are 0x4001 with 12, then 0640 with no payload.
        assertEquals(Arrays.asList("FF010001000A400112", "FF010000000A0640"), frames.subList(0, 2));
        // The data frame has length 0x14 = 20: 04, three more bytes, then the image's first 16
        // bytes 00 to 0F.
        assertTrue(frames.toString(), frames.contains("FF010014000A064204001100000102030405060708090A0B0C0D0E0F"));
        assertEquals(100, a.progressBar.getProgress());
        assertEquals(done, a.progressText.getText().toString());
    }
}
