/*
 * Drives the device control, settings, PEQ and upgrade screens under Robolectric against a
 * GattDevice, which records each frame the app writes as a hex string in sent, and checks view
 * text and written frames. Each test opens a screen with open, which builds it and then connects
 * the device, so replies can follow; reply before any connect has no response characteristic to
 * fill. Frames go in through GattDevice.reply, while idle or idleFor runs the main looper so the
 * screen's posted work gets done. upgradeDevice is the default write hook and answers the upgrade
 * handshake, so uploads can run to their end.
 */
package com.telrizo.controlmoduel.model;

import static com.telrizo.controlmoduel.model.Frames.*;
import static org.junit.Assert.*;
import static com.telrizo.controlmoduel.model.GattDevice.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.model.bta30.ui.Bta30ControlActivity;
import com.telrizo.controlmoduel.model.bta30.ui.Bta30SettingActivity;
import com.telrizo.controlmoduel.model.m17.M17UpgradeActivity;
import com.telrizo.controlmoduel.base.activity.NewBaseServiceActivity;
import com.telrizo.controlmoduel.model.br13.ui.Br13ControlActivity;
import com.telrizo.controlmoduel.model.br13.ui.Br13SettingActivity;
import com.telrizo.controlmoduel.model.bt11.ui.activity.Bt11Activity;
import com.telrizo.controlmoduel.model.k19.ui.activiity.K19Activity;
import com.telrizo.controlmoduel.model.sp3N.ui.activity.Sp3ActivityN;
import com.telrizo.controlmoduel.model.universal.ui.activity.UniversalActivity;
import com.telrizo.controlmoduel.model.btr15N.ui.activity.Btr15ActivityN;
import com.telrizo.controlmoduel.model.k9.ui.K9ControlActivity;
import com.telrizo.controlmoduel.model.q7.Q7ControlActivity;
import com.telrizo.controlmoduel.model.q15.ui.Q15ControlActivity;
import com.telrizo.controlmoduel.model.q15.ui.Q15SettingActivity;
import com.telrizo.controlmoduel.model.utwsControl.ui.UtwsControlActivity;
import com.telrizo.controlmoduel.peq.ui.ControlSinglePeqActivity;
import com.telrizo.controlmoduel.ui.HomeActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import com.qualcomm.qti.gaiaclient.core.GaiaClientService;

import gaia.GaiaServiceConnector;

/** GAIA/BLE screens opened as DeviceActivity opens them, linked to a GATT device stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GaiaScreensTest {
    /**
     * Made anew before each test; its constructor clears the comm controller singleton and binds a
     * new GAIAGATTBLEService.
     */
    private GattDevice device;
    /**
     * The device's synchronized list itself, which screens also write to from their own threads;
     * some tests clear it to check only later writes.
     */
    private List<String> sent;
    /**
     * The controller from the latest open, kept so a test can pause, stop and destroy that screen.
     */
    private ActivityController<?> screen;

    @Before
    public void bindService() throws Exception {
        device = new GattDevice();
        // Every written frame passes through the upgrade responder unless a test swaps in its own
        // hook; it ignores commands other than 0x0640 and 0x0642.
        device.onWrite = this::upgradeDevice;
        sent = device.sent;
        GaiaClientService.getRequestManager().upgrade.link = null;   // the upgrade links to this test's service
    }

    /** Opens the screen; the device stand-in accepts the link and offers the GAIA GATT service. */
    private <T extends Activity> T open(Class<T> type, int deviceType) throws Exception {
        // setup runs create, start and resume, and the idle after it lets the screen bind and ask
        // for its link before connect answers. A second open in one test finds the link up,
        // because connect returns at once when link is set, so the new screen shares it.
        screen = Robolectric.buildActivity(type, GattDevice.intent(deviceType)).setup();
        idle();
        device.connect();
        return type.cast(screen.get());
    }

    private void reply(String hex) throws Exception {
        // Needs connect to have run, since that is where the response characteristic is made.
        device.reply(hex);
    }

    @Test
    public void btr15() throws Exception {
        Btr15ActivityN a = open(Btr15ActivityN.class, 24);
        // written reads the last bytes the GATT shadow saw written, so this holds only while no
        // later frame has gone out.
        assertEquals("000A042C", device.written());   // the state tab asks once the link is up
        reply("000A041250");                                  // battery 80 %
        assertEquals(a.getString(R.string.modelsB_battery, 80), text(a, R.id.tv_battery));
        reply("000A84120046");                                // acknowledged (status 0): battery 70 %
        assertEquals(a.getString(R.string.modelsB_battery, 70), text(a, R.id.tv_battery));
        // Shows the progress dialog first so sbProgress exists when the background thread reports
        // 42.
        a.showProgressDialog(1);
        Thread t = new Thread(() -> a.transferListener.onReceiveProgress(42, 0));   // a transfer reports on its own thread
        t.start();
        t.join();
        // Gives the thread's post time to reach the main queue; until idle runs it, the bar must
        // still read 0.
        Thread.sleep(100);
        assertEquals(0, a.sbProgress.getProgress());   // views change on the main thread only
        idle();
        assertEquals(42, a.sbProgress.getProgress());
        a.uploadFirmware(Uri.fromFile(firmware()));
        a.tvCancel.performClick();                    // cancelled within the start delay
        // Moves the main looper's clock 6 s ahead so any delayed start already scheduled would
        // have fired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        idle();
        // Passing sent.toString() as the message prints every frame when the assertion fails.
        assertFalse(sent.toString(), sent.contains("000A0640"));   // no upgrade link (0x0640) after the cancel
    }

    @Test
    public void btr15PeqBandGoesOverTheGattLink() throws Exception {
        open(Btr15ActivityN.class, 24);
        // Built on its own after the BTR15 screen; with type 24 and position 2 it writes over the
        // link that screen opened.
        ControlSinglePeqActivity peq = Robolectric.buildActivity(ControlSinglePeqActivity.class,
                new Intent().putExtra("deviceType", 24).putExtra("position", 2)).setup().get();
        peq.gainEdit.setText("6");
        // Setting the text and then firing IME_ACTION_DONE is how a user enters 6 and confirms on
        // the keyboard.
        peq.gainEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        // PEQ band 0x0104: channel 1, band 2, gain 60, 125 Hz, Q 71, peak
        assertTrue(sent.toString(), sent.contains("000A01040102003C007D004700"));
    }

    @Test
    public void newStyleScreensLinkAndClose() throws Exception {
        // All four use type 31; the device connects for the first one, and each later screen finds
        // the link up.
        for (Class<? extends Activity> type : List.of(Sp3ActivityN.class, K19Activity.class, Bt11Activity.class, UniversalActivity.class)) {
            NewBaseServiceActivity<?, ?> a = (NewBaseServiceActivity<?, ?>) open(type, 31);
            // Checked by identity: each screen's connector must hold the service object GattDevice
            // bound.
            assertSame(device.service, ((GaiaServiceConnector) a.viewModel.deviceModel.connector).service);
            screen.pause().stop().destroy();
        }
    }

    /**
     * asked is the offset of the next 32-byte request and received the count of file bytes the app
     * has sent; both start at 0, since JUnit makes a new instance for each test.
     */
    private int asked, received;

    /** The device side of the VM upgrade: asks for the file 32 bytes at a time. */
    private void upgradeDevice(byte[] p) {
        // command is read big-endian from bytes 2 and 3, and op is byte 4, or 0 for a 4-byte
        // frame: 000A0640 gives command 0x0640 and op 0.
        int command = (p[2] & 0xFF) << 8 | (p[3] & 0xFF), op = p.length > 4 ? p[4] : 0;
        // Answers the upgrade link request; as 0x0640 is not 0x0642, the next line then returns.
        if (command == 0x0640) answer("000A864000");
        if (command != 0x0642) return;
        if (op == 0x13) answer("000A4003121400020000");                          // SYNC_CFM
        else if (op == 0x01) answer("000A40031202000100");                        // START_CFM
        else if (op == 0x15 || op == 0x04 && (received += p.length - 8) == asked && p[7] == 0) {
            // The last six hex digits carry asked: the first request ends in 000000 and asked
            // becomes 32, and once 32 data bytes have come the next request ends in 000020.
            answer(String.format("000A4003120300080000002000%06X", asked));      // DATA_BYTES_REQ
            asked += 32;
        } else if (op == 0x04 && p[7] == 1) answer("000A4003120B0000");           // TRANSFER_COMPLETE_IND
    }

    private void answer(String hex) {
        // Posted to the main looper so the reply runs on a later idle, after the write callback
        // that called upgradeDevice returns, rather than inside it.
        new android.os.Handler(Looper.getMainLooper()).post(() -> {
            try {
                reply(hex);
            } catch (Exception e) {
                // reply declares Exception, which a Runnable cannot throw.
                throw new RuntimeException(e);
            }
        });
    }

    /** A 100-byte firmware file (bytes 0..99). */
    private static File firmware() throws Exception {
        File file = File.createTempFile("firmware", ".bin");
        // Bytes 0 to 99 in order, so the first data frame's payload can be checked as 00 to 0F.
        byte[] image = new byte[100];
        for (int i = 0; i < image.length; i++) image[i] = (byte) i;
        Files.write(file.toPath(), image);
        return file;
    }

    /** Lets the upload run until the screen's progress text tells of success (at most 30 s of its time), then checks the device got the file's start. */
    private void upload(java.util.function.Supplier<CharSequence> progress) throws Exception {
        String done = org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.ota_upgrade_success);
        // Steps the main looper clock one second at a time, at most 30 times; String.valueOf turns
        // a null text into "null", which never matches.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            idle();
            // Stopping is allowed only from the eighth pass on, so at least 8 seconds run every
            // time.
            if (i >= 7 && done.equals(String.valueOf(progress.get()))) break;
        }
        // The first data frame: its 8-byte 0x0642 header with op 0x04 and byte 7 at 0, then the
        // file's first 16 bytes.
        assertTrue(sent.toString(), sent.contains("000A064204001100000102030405060708090A0B0C0D0E0F"));
    }

    @Test
    public void gaiaUpgradeFromLocalFile() throws Exception {
        K9ControlActivity a = open(K9ControlActivity.class, 12);
        // Calls the result handler directly with request code 153 and result 1, skipping the
        // chooser screen.
        a.onActivityResult(153, 1, new Intent().setData(Uri.fromFile(firmware())));   // the chooser's local file
        upload(() -> ((TextView) a.otaDialog.findView(R.id.tv_progress)).getText());
        assertEquals(100, a.progressBar.getProgress());
        assertEquals(a.getString(R.string.ota_upgrade_success), ((TextView) a.otaDialog.findView(R.id.tv_progress)).getText().toString());
    }

    @Test
    public void gaiaUploadCancelledInItsStartDelayStaysOff() throws Exception {
        K9ControlActivity a = open(K9ControlActivity.class, 12);
        a.onActivityResult(153, 1, new Intent().setData(Uri.fromFile(firmware())));
        // Cancelled before any idle, so nothing the upload scheduled has run yet.
        a.otaDialog.findView(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        idle();
        assertFalse(sent.toString(), sent.contains("000A0640"));   // no upgrade link (0x0640) after the cancel
    }

    @Test
    public void bta30UpgradeFromItsSettingsRow() throws Exception {
        Bta30ControlActivity c = open(Bta30ControlActivity.class, 9);
        // Sets the version that the settings screen later hands to the chooser as 1.10.
        reply("000A041802010A");                              // firmware 1.10
        c.findViewById(R.id.ib_control).performClick();
        // Built from the intent the control screen started, so the settings screen gets the same
        // extras.
        Bta30SettingActivity a = Robolectric.buildActivity(Bta30SettingActivity.class, shadowOf(c).getNextStartedActivity()).setup().get();
        ((ListView) a.findViewById(R.id.lv_setting)).performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult chooser = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("1.10", chooser.intent.getStringExtra("version"));
        // Delivers the local file as the chooser's result, with result code 1.
        shadowOf(a).receiveResult(chooser.intent, 1, new Intent().setData(Uri.fromFile(firmware())));
        upload(() -> ((TextView) a.otaDialog.findView(R.id.tv_progress)).getText());
        assertEquals(a.getString(R.string.ota_upgrade_success), ((TextView) a.otaDialog.findView(R.id.tv_progress)).getText().toString());
    }

    @Test
    public void m17UpgradeEndsInSuccess() throws Exception {
        // Built without open, so the device connects only after the file is chosen and the screen
        // has idled.
        M17UpgradeActivity a = Robolectric.buildActivity(M17UpgradeActivity.class, GattDevice.intent(16)).setup().get();
        a.findViewById(R.id.btn_confirm).performClick();      // the chooser offers M17's firmware
        // 7 is only the fallback, so the check fails if the chooser intent lacks deviceType.
        assertEquals(16, shadowOf(a).getNextStartedActivityForResult().intent.getIntExtra("deviceType", 7));
        a.onActivityResult(153, 1, new Intent().putExtra("file", firmware().getPath()));
        idle();
        device.connect();
        upload(() -> text(a, R.id.tv_progress));
        assertEquals(100, a.progressBar.getProgress());
        assertEquals(a.getString(R.string.ota_upgrade_success), text(a, R.id.tv_progress));
    }

    private static void press(Activity a, int id) {
        View v = a.findViewById(id);
        // Sets the pressed state first, as a finger's tap does, unlike the bare performClick calls
        // elsewhere.
        v.setPressed(true);
        v.performClick();
    }

    @Test
    public void bta30() throws Exception {
        Bta30ControlActivity a = open(Bta30ControlActivity.class, 9);
        reply("000A041802010A");
        assertEquals("1.10", text(a, R.id.tv_version_code));
        assertFalse(a.findViewById(R.id.rb_usb_version_option_1).isShown());   // type 17's option only
        press(a, R.id.rb_status_indicator_option_2);
        press(a, R.id.cb_follow_boot);
        press(a, R.id.cb_rgb);
        a.findViewById(R.id.ll_eq).performClick();
        idle();
        press(a, R.id.cb_spdif_enable);
        press(a, R.id.cb_up_sample);
        press(a, R.id.cb_input_option_1);                     // RX input 1 on, before any input reply
        idle();
        // containsAll ignores order and extra frames, so the writes may go out in any sequence.
        assertTrue(sent.toString(), sent.containsAll(List.of("000A044B01", "000A040B01", "000A043E01", "000A045301", "000A045101", "000A04490101")));
        a.findViewById(R.id.rl_filter).performClick();        // the filter picked comes back to the RX tab
        Intent f = shadowOf(a).getNextStartedActivityForResult().intent;
        // Returns filter 3 with result code 4099; the second click's intent must then carry 3 as
        // its value, showing the tab kept it.
        shadowOf(a).receiveResult(f, 4099, new Intent().putExtra("value", 3));
        a.findViewById(R.id.rl_filter).performClick();
        assertEquals(3, shadowOf(a).getNextStartedActivityForResult().intent.getIntExtra("value", -1));
    }

    @Test
    public void bta30ProSendsSpdifAndInputSource() throws Exception {
        // Type 17 writes the same SPDIF frame as type 9 but a different input frame: 000A04490204
        // here, against 000A04490101 for input 1 on type 9.
        Bta30ControlActivity a = open(Bta30ControlActivity.class, 17);
        a.findViewById(R.id.ll_eq).performClick();
        idle();
        press(a, R.id.cb_spdif_enable);
        a.findViewById(R.id.ll_filter).performClick();
        idle();
        // The third fragment, made once the filter tab is shown and idled, holds the input option.
        View input = a.fragments.get(2).requireView().findViewById(R.id.cb_input_option_3);
        input.setPressed(true);
        input.performClick();
        idle();
        assertTrue(sent.toString(), sent.containsAll(List.of("000A045301", "000A04490204")));
    }

    @Test
    public void k9AndQ7() throws Exception {
        K9ControlActivity a = open(K9ControlActivity.class, 12);
        assertEquals(View.GONE, a.findViewById(R.id.cb_eq_enable).getVisibility());   // only the EQ tab shows it
        reply("000A044A0101");
        assertEquals(a.getString(R.string.state_open), text(a, R.id.tv_mute_value));
        press(a, R.id.cb_mute);                               // mute off
        press(a, R.id.cb_mqa);
        a.findViewById(R.id.ll_audio).performClick();
        idle();
        press(a, R.id.cb_simult);
        idle();
        assertTrue(sent.toString(), sent.containsAll(List.of("000A044B00", "000A045001", "000A044E01")));
        // A second screen in the same test: screen now points at it and connect returns early, so
        // the reply reaches it over the existing link.
        Q7ControlActivity q = open(Q7ControlActivity.class, 20);
        reply("000A044A0101");
        assertEquals(q.getString(R.string.state_open), text(q, R.id.tv_mute_value));
    }

    /**
     * A fixed 411 by 891 dp screen gives the slide and the bars a known layout for the position
     * and touch checks.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
    public void k9EqTabSendsTheChosenPreset() throws Exception {
        K9ControlActivity a = k9EqTab("01");
        androidx.recyclerview.widget.RecyclerView slide = a.findViewById(R.id.dsv_slide);
        assertEquals(4, centred(slide));                      // the chosen (custom) in the centre
        // Cleared so the preset checks see only frames sent after the tap.
        sent.clear();
        com.selviro.ai.Tap.at(slide.findViewHolderForAdapterPosition(6).itemView);   // a finger on Classical, two to the right
        // One second of looper time lets the slide's scroll to the tapped item finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(6, centred(slide));
        assertTrue(sent.toString(), sent.contains("000A042306"));
        // Every frame that starts 000A0423 must be the 06 one, so no other preset went out during
        // the scroll.
        assertTrue(sent.toString(), sent.stream().allMatch(f -> !f.startsWith("000A0423") || f.equals("000A042306")));   // no other preset
        press(a, R.id.st_startClose);                         // EQ off
        idle();
        assertTrue(sent.toString(), sent.contains("000A040800"));
    }

    @Test
    public void k9FilterOfType15SendsTheRowIndex() throws Exception {
        // Built directly with type 15 in both the deviceType and device_type extras, and value 2.
        screen = Robolectric.buildActivity(com.telrizo.controlmoduel.model.k9.ui.K9FilterActivity.class,
                GattDevice.intent(15).putExtra("device_type", 15).putExtra("value", 2)).setup();   // as the audio tab opens it
        idle();
        device.connect();
        ((com.telrizo.controlmoduel.model.k9.ui.K9FilterActivity) screen.get()).onFilterSelected(0);   // first row: 0 on this type, 1 only on type 12
        idle();
        assertTrue(sent.toString(), sent.contains("000A040100"));
    }

    /** K9's EQ tab, the device reporting EQ on (01) or off (00). */
    private K9ControlActivity k9EqTab(String onOff) throws Exception {
        K9ControlActivity a = open(K9ControlActivity.class, 12);
        a.findViewById(R.id.ll_eq).performClick();
        // Idles up to 20 times until the preset query is written; if it never is, the method goes
        // on after the 20th pass.
        for (int i = 0; i < 20 && !sent.contains("000A0435"); i++) idle();   // the tab asks EQ on/off, then the preset
        // The 0x19 reply: 01, then the given on or off byte.
        reply("000A041901" + onOff);
        return a;
    }

    /** A finger's down (0) or up (1) on the middle of bar, y pixels from its top. */
    private static void finger(com.telrizo.controlmoduel.model.btr3.eq.view.BEQVerticalSeekBar bar, int action, int y) {
        int[] xy = new int[2];
        bar.getLocationInWindow(xy);
        // Action 0 is ACTION_DOWN and 1 is ACTION_UP; dispatching from the root view lets normal
        // touch routing find the bar at those window coordinates.
        bar.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, xy[0] + bar.getWidth() / 2f, xy[1] + y, 0));
    }

    private static int centred(androidx.recyclerview.widget.RecyclerView slide) {
        // The adapter position of the child under the slide's horizontal middle, one pixel below
        // its top.
        return slide.getChildAdapterPosition(slide.findChildViewUnder(slide.getWidth() / 2f, 1));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
    public void k9BandTouchOnAPresetSwitchesToCustom() throws Exception {
        K9ControlActivity a = k9EqTab("01");
        reply("000A04350105");                                // preset R&B
        com.telrizo.controlmoduel.model.btr3.eq.view.BEQVerticalSeekBar bar = a.findViewById(R.id.mEqVerticalSeekBar_2);
        bar.draw(new android.graphics.Canvas());              // a drawn frame places the thumb
        sent.clear();
        // The finger goes down on the thumb's centre and is never lifted.
        finger(bar, 0, bar.thumb.getBounds().centerY());
        idle();
        assertTrue(sent.toString(), sent.contains("000A042304"));   // custom
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
    public void k9RefusedBandTouchThenATapOnItsTrackSendsNothing() throws Exception {
        K9ControlActivity a = k9EqTab("00");                  // EQ off
        reply("000A04350102");                                // preset Pop
        com.telrizo.controlmoduel.model.btr3.eq.view.BEQVerticalSeekBar bar = a.findViewById(R.id.mEqVerticalSeekBar_5);
        bar.draw(new android.graphics.Canvas());
        sent.clear();
        int thumbY = bar.thumb.getBounds().centerY();
        // The tap lands 5 px from the end away from the thumb: near the top when the thumb sits in
        // the lower half, else near the bottom. Each y gets a down, then an up.
        for (int y : new int[]{thumbY, thumbY > bar.getHeight() / 2 ? 5 : bar.getHeight() - 5})   // a finger on the thumb (refused), then a tap on the track
            for (int action : new int[]{0, 1}) finger(bar, action, y);
        idle();
        // No frame may start 000A0409, the prefix the Q7 PEQ test expects for a band parameter.
        assertTrue(sent.toString(), sent.stream().noneMatch(f -> f.startsWith("000A0409")));
    }

    @Test
    public void q7EqTabShowsTheDevicesEq() throws Exception {
        // Replaces the upgrade responder. matches needs the whole frame to fit, so only the bare
        // 4-byte 0x19 and 0x35 queries get answers; for example, 000A0435 is answered with
        // 000A04350102.
        device.onWrite = p -> {   // the device answers: EQ on, preset 2
            if (hex(p).matches("000A04(19|35)")) answer(hex(p) + (p[3] == 0x19 ? "0101" : "0102"));
        };
        Q7ControlActivity a = open(Q7ControlActivity.class, 20);
        a.findViewById(R.id.ll_eq).performClick();
        // findViewById is null until the tab's views exist, hence the null check before isChecked;
        // at most 20 passes.
        for (int i = 0; i < 20 && !(sent.contains("000A0435") && a.findViewById(R.id.st_startClose) != null && a.<android.widget.Switch>findViewById(R.id.st_startClose).isChecked()); i++) idle();   // the tab (made on a later pass) asks once it opens
        idle();
        assertTrue(a.<android.widget.Switch>findViewById(R.id.st_startClose).isChecked());
        com.telrizo.controlmoduel.model.btr3.eq.view.BEqBezierChart chart = a.findViewById(R.id.mEqBezierChart);
        assertEquals(4.9f, chart.eqValues[0], 0f);                      // slot 2 is Rock: +4.9 dB at 31 Hz,
        assertTrue(chart.bezierPoints[1].y < chart.bezierPoints[0].y);   // drawn above the zero line
    }

    /** The EQ box on, then off: each tap sends UTWS5's EQ switch (22) with 01 or 00 in a 001D frame. */
    private void eqBoxOnOff(Activity a) throws Exception {
        a.findViewById(R.id.ll_eq).performClick();
        idle();                                               // the tab is made
        // Two presses toggle the box on and then off.
        press(a, R.id.cb_eq_enable);
        press(a, R.id.cb_eq_enable);
        for (int i = 0; i < 20 && !sent.containsAll(java.util.List.of("001DCC1601", "001DCC1600")); i++) idle();   // each write waits its turn
        assertTrue(sent.toString(), sent.containsAll(java.util.List.of("001DCC1601", "001DCC1600")));
    }

    @Test
    public void br13() throws Exception {
        Br13ControlActivity a = open(Br13ControlActivity.class, 25);
        reply("001DCC0542523133");
        assertEquals("BR13", text(a, R.id.tv_name));
        a.findViewById(R.id.ll_audio).performClick();
        reply("001DCC4F01");                                  // the filter the audio tab asks: the second
        a.findViewById(R.id.rl_filter).performClick();
        // The filter extra is 1, matching the 01 in the reply.
        assertEquals(1, shadowOf(a).getNextStartedActivity().getIntExtra("filter", -1));
        eqBoxOnOff(a);
        // The settings screen reuses the link; its item 3 shows the restore dialog, and confirming
        // it sends the frame.
        Br13SettingActivity b = open(Br13SettingActivity.class, 25);
        b.onItemClickListener.onItemClick(3);                 // restore, confirmed
        b.restoreDialog.findViewById(R.id.btn_confirm).performClick();
        idle();
        assertTrue(sent.toString(), sent.contains("001DCC02"));
    }

    @Test
    public void br13LeavesTheRegistryWhenClosed() throws Exception {
        Br13ControlActivity a = open(Br13ControlActivity.class, 25);
        // Runs the destroy path, after which the registry must no longer list the screen.
        screen.pause().stop().destroy();
        assertFalse(b3.EventRegistry.getInstance().screens.contains(a));
    }

    @Test
    public void q15() throws Exception {
        Q15ControlActivity a = open(Q15ControlActivity.class, 26);
        reply("001D04180102");                                // firmware 1.2
        assertTrue(text(a, R.id.tv_device_info), text(a, R.id.tv_device_info).endsWith("1.2"));
        a.findViewById(R.id.ib_control).performClick();
        assertEquals("1.2", shadowOf(a).getNextStartedActivity().getStringExtra("version"));   // the settings' version row
        eqBoxOnOff(a);
        // As in br13, a settings screen shares the link; item 3 raises the clear pairing dialog.
        Q15SettingActivity b = open(Q15SettingActivity.class, 26);
        b.itemClickListener.onItemClick(3);                   // clear pairing, confirmed
        b.clearPairingDialog.findViewById(R.id.btn_confirm).performClick();
        idle();
        assertTrue(sent.toString(), sent.contains("001D1104"));
    }

    @Test
    public void utwsLinksToTheDeviceHomeOpensItFor() throws Exception {
        // Uses no GattDevice: the screen is opened the way HomeActivity opens it, and its GATT
        // comes from the shadowed BluetoothDevice.
        BluetoothDevice d = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:77");
        shadowOf(d).setName("FiiO UTWS3 L");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.openDeviceActivity(d, 7);
        UtwsControlActivity a = Robolectric.buildActivity(UtwsControlActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        BluetoothGatt gatt = shadowOf(d).getBluetoothGatts().get(0);   // the earbud's vendor service
        BluetoothGattService s = new BluetoothGattService(UUID.fromString("00001C00-D102-11E1-9B23-000EFB0000A9"), 0);
        // Property 16 is PROPERTY_NOTIFY and permission 1 is PERMISSION_READ, so notifications can
        // be allowed on it.
        BluetoothGattCharacteristic n = new BluetoothGattCharacteristic(UUID.fromString("00001C0F-D102-11E1-9B23-000EFB0000A9"), 16, 1);
        s.addCharacteristic(n);
        shadowOf(gatt).addDiscoverableService(s);
        shadowOf(gatt).allowCharacteristicNotification(n);
        gatt.connect();
        idle();
        n.setValue(new byte[]{(byte) 0xA5, 3, 0, 2, 0x50, 0x40});       // battery: L 80 %, R 64 %
        // The change goes straight to the callback the screen registered.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, n);
        idle();
        assertEquals("80%", text(a, R.id.tv_battery_left));
    }

    @Test
    public void q7PeqBandGoesOverTheScreensLink() throws Exception {
        open(Q7ControlActivity.class, 20);
        // The same position 2 as the BTR15 test, yet here the band byte is 03, where that frame
        // carries 02.
        ControlSinglePeqActivity peq = Robolectric.buildActivity(ControlSinglePeqActivity.class,
                new Intent().putExtra("deviceType", 20).putExtra("position", 2)).setup().get();
        peq.gainEdit.setText("6");
        peq.gainEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        assertTrue(sent.toString(), sent.contains("000A0409030168"));   // K9 EQ parameter: band 3, 6 dB * 60
    }
}
