/*
 * Drives the SPP device screens under Robolectric through a shared SppLink, checking what each
 * screen shows for a reply and which frames it sends for a tap. The helper open builds an
 * activity, tells the controller the device type with message 65545, settles, and then clears the
 * sent log, so a test's assertions see only frames caused by its own taps and replies. Replies are
 * pushed as hex through reply and taps go through touch. Each check on output tests membership in
 * sent and prints the whole list when it fails.
 */
package com.telrizo.controlmoduel.model;

import static com.telrizo.controlmoduel.model.Frames.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.model.btr3.BTR3NewActivity;
import com.telrizo.controlmoduel.model.btr3kcontrol.ui.Btr3kActivity;
import com.telrizo.controlmoduel.model.btr3kcontrol.ui.Btr3kMoreActivity;
import com.telrizo.controlmoduel.model.btr5control.ui.Btr5Activity;
import com.telrizo.controlmoduel.model.btr5control.ui.Btr5FilterActivity;
import com.telrizo.controlmoduel.model.btr5control.ui.Btr5MoreActivity;
import com.telrizo.controlmoduel.model.eh3control.ui.Eh3Activity;
import com.telrizo.controlmoduel.model.lc_bt2.ui.Lc_bt2Activity;
import com.telrizo.controlmoduel.model.q5Controller.ui.Q5Activity;
import com.telrizo.controlmoduel.model.q5sController.ui.Q5sDecodeActivity;
import com.telrizo.controlmoduel.model.q5sController.ui.Q5sFilterActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The SPP screens against CommMSGController: replies go in as received bytes (131073) and are
 * parsed by the device type's analysis builder; frames the screens send come out as 393217.
 */
@RunWith(RobolectricTestRunner.class)
public class SppScreensTest {
    /**
     * A new link for every test; sent and controller are taken from it once so tests can use them
     * directly.
     */
    private SppLink link;
    /**
     * The link's own list object, not a copy, so clearing it here clears what the link has
     * recorded.
     */
    private List<String> sent;
    private CommMSGController controller;

    /**
     * Runs before each test, so no test works on the link or controller a previous test used.
     */
    @Before
    public void freshController() throws Exception {
        link = new SppLink();
        sent = link.sent;
        controller = link.controller;
    }

    /**
     * Tests call this after a direct performClick or after building a screen, before they read
     * sent or any view.
     */
    private void settle() throws Exception {
        link.settle();
    }

    /**
     * setup() takes the activity through create, start and resume with the name extra, which is
     * null for screens opened without one. Only then is the device type given to the controller.
     * Clearing sent after the settle keeps frames sent while opening from meeting a later contains
     * check.
     */
    private <T extends Activity> T open(Class<T> type, int deviceType, String name) throws Exception {
        T activity = Robolectric.buildActivity(type, new Intent().putExtra("name", name)).setup().get();
        controller.sendInBoxMessage(65545, deviceType);
        settle();
        sent.clear();
        return activity;
    }

    private void reply(String hex) throws Exception {
        link.reply(hex);
    }

    /**
     * Unlike the direct performClick calls below, tests assert right after this delegation without
     * a settle of their own.
     */
    private void touch(Activity activity, int id) throws Exception {
        link.touch(activity, id);
    }

    @Test
    public void btr3ShowsCodecAndSwitchesLight() throws Exception {
        // Device type 1, opened with no name extra.
        BTR3NewActivity a = open(BTR3NewActivity.class, 1, null);
        reply("FF010002000A84140007");               // 414: codec 7
        assertEquals("APTX-HD", text(a, R.id.tv_decode_type));
        reply("FF010002000A84150001");               // 415: charging on, only shown
        // A charging report must not lead the screen to send this frame.
        assertFalse(sent.toString(), sent.contains("FF010000000A0405"));
        touch(a, R.id.cb_rgb);                        // light: action 10, frame 519
        assertTrue(sent.toString(), sent.contains("FF010000000A0207"));
        touch(a, R.id.ll_eq);
        touch(a, R.id.button_openorclose);            // EQ on (0x0220), then its preset asked (0x0294)
        assertTrue(sent.toString(), sent.containsAll(List.of("FF010001000A022001", "FF010000000A0294")));
        // Removing the state fragment ends the page before any delayed query can run.
        a.getSupportFragmentManager().beginTransaction().remove(a.stateFragment).commitNow();
        sent.clear();                                 // the codec query the 414 reply re-posted dies with the page
        // Idling the main looper for six seconds runs any work still posted. An empty list then
        // shows the re-posted codec query went away with the fragment.
        shadowOf(a.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        settle();
        // Compared as a string, so a failure prints whatever was sent.
        assertEquals("[]", sent.toString());
    }

    @Test
    public void btr3FilterTabSurvivesAShortReply() throws Exception {
        BTR3NewActivity a = open(BTR3NewActivity.class, 1, null);
        touch(a, R.id.ll_filter);
        reply("FF010000000A8411");                   // 1041 with no value
        // The only check is that parsing a frame with no value byte did not make the activity
        // finish.
        assertFalse(a.isFinishing());
    }

    @Test
    public void btr3kShowsBatteryAndSetsCarMode() throws Exception {
        // Device type 5, with the product name the screen receives as its name extra.
        Btr3kActivity a = open(Btr3kActivity.class, 5, "FiiO BTR3K");
        reply("FF010002000A84140050");               // 1044 battery 80 %
        assertEquals("80%", text(a, R.id.tv_battery));
        touch(a, R.id.cb_vehicle_control);
        assertTrue(sent.toString(), sent.contains("FF010001000A040B01"));
    }

    @Test
    public void btr3kMoreRestoresAfterConfirm() throws Exception {
        Btr3kActivity a = open(Btr3kActivity.class, 5, "FiiO BTR3K");
        // The More screen is built from the intent the first click started, before any version has
        // been reported, and its version field must be empty.
        a.findViewById(R.id.ib_control).performClick();   // before the version arrives: none shown
        assertEquals("", text(Robolectric.buildActivity(Btr3kMoreActivity.class, shadowOf(a).getNextStartedActivity()).setup().get(), R.id.tv_version));
        reply("FF010003000A841800010A");             // 1048: version 1.10, kept for the More screen
        a.findViewById(R.id.ib_control).performClick();
        // getNextStartedActivity removes intents in order, so this is the intent of the second
        // click.
        Intent more = shadowOf(a).getNextStartedActivity();
        assertEquals(Btr3kMoreActivity.class.getName(), more.getComponent().getClassName());
        Btr3kMoreActivity m = Robolectric.buildActivity(Btr3kMoreActivity.class, more).setup().get();
        // Settles and clears the log, so only frames caused by the restore confirmation remain.
        settle();
        sent.clear();
        m.findViewById(R.id.rl_btr3k_restore).performClick();
        // The restore row only opens a dialog; the frame is expected once its confirm button is
        // pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        settle();
        assertTrue(sent.toString(), sent.contains("FF010000000A0404"));
    }

    @Test
    public void btr5EqTabShowsAndSwitchesEq() throws Exception {
        Btr5Activity a = open(Btr5Activity.class, 4, "FiiO BTR5");
        // This is a direct click, not touch, so the test settles before sending the reply.
        a.findViewById(R.id.ll_eq).performClick();
        settle();
        reply("FF010002000A84190001");               // 1049: EQ on
        CompoundButton eq = a.findViewById(R.id.cb_eq_enable);
        assertTrue(eq.isChecked());
        eq.performClick();                            // off: action 28674, frame 1032 {0}
        settle();
        assertTrue(sent.toString(), sent.contains("FF010001000A040800"));
    }

    @Test
    public void btr5ShowsBatterySetsHeadphoneTypeAndOpensMore() throws Exception {
        Btr5Activity a = open(Btr5Activity.class, 4, "FiiO BTR5");
        reply("FF010002000A84140014");               // 20 %
        assertEquals("20%", text(a, R.id.tv_battery));
        touch(a, R.id.cb_hp_type);
        assertTrue(sent.toString(), sent.contains("FF010001000A040C01"));
        // Only the class of the started activity is checked; the More screen is not built here.
        a.findViewById(R.id.ib_control).performClick();
        assertEquals(Btr5MoreActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void btr5AudioSetsDistortionAndListsFilters() throws Exception {
        Btr5Activity a = open(Btr5Activity.class, 4, "FiiO BTR5");
        touch(a, R.id.ll_filter);                     // the audio page
        touch(a, R.id.cb_distortion);
        assertTrue(sent.toString(), sent.contains("FF010001000A042701"));   // 1063: THDCOM on
        touch(a, R.id.rl_filter);
        // The filter screen is built from the intent rl_filter started, and its list must hold
        // eight rows.
        Activity f = Robolectric.buildActivity(Btr5FilterActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals(8, ((RecyclerView) f.findViewById(R.id.rv_filter)).getAdapter().getItemCount());
    }

    @Test
    public void btr5PicksCodecsInItsPicker() throws Exception {
        Btr5Activity a = open(Btr5Activity.class, 4, "FiiO BTR5");
        touch(a, R.id.rl_decode_select);
        reply("FF010002000A84170021");                // 1047: HWA and AAC on
        // Searches every shown dialog for the one holding lv_dialog_eq, rather than taking the
        // latest dialog.
        android.app.Dialog d = ShadowDialog.getShownDialogs().stream().filter(x -> x.findViewById(R.id.lv_dialog_eq) != null).findFirst().get();
        android.widget.ListView rows = d.findViewById(R.id.lv_dialog_eq);
        assertEquals("LDAC", ((android.widget.TextView) rows.getChildAt(1).findViewById(R.id.tv_decod_name)).getText().toString());   // row 0 (HWA) is hidden on the BTR5
        assertFalse(((CompoundButton) rows.getChildAt(1).findViewById(R.id.cb_decode_select)).isChecked());   // LDAC: not reported
        assertTrue(((CompoundButton) rows.getChildAt(5).findViewById(R.id.cb_decode_select)).isChecked());    // AAC: reported, ticked
        // Ticks LDAC; the confirm button then sends the new codec set.
        rows.getChildAt(1).findViewById(R.id.cb_decode_select).performClick();
        d.findViewById(R.id.button_confirm).performClick();
        settle();
        assertTrue(sent.toString(), sent.contains("FF010001000A040731"));   // 1031: HWA, LDAC, AAC
    }

    @Test
    public void eh3ShowsBatteryAndSwitchesPowerLed() throws Exception {
        Eh3Activity a = open(Eh3Activity.class, 3, "EH3 NC");
        reply("FF010002000A84140064");               // 100 %
        assertEquals("100%", text(a, R.id.tv_battery));
        touch(a, R.id.cb_power_led);
        assertTrue(sent.toString(), sent.contains("FF010001000A040101"));
    }

    @Test
    public void lcBt2ShowsChargeStateAndSetsIt() throws Exception {
        Lc_bt2Activity a = open(Lc_bt2Activity.class, 6, "LC-BT2");
        reply("FF010002000A84150001");               // 1045 charging control on
        // The report ticks the box. The test then unticks it with setChecked, which is not a
        // click, so the next touch turns it back on and sends the set frame.
        assertTrue(((CompoundButton) a.findViewById(R.id.cb_charge_control)).isChecked());
        ((CompoundButton) a.findViewById(R.id.cb_charge_control)).setChecked(false);
        touch(a, R.id.cb_charge_control);            // back on
        assertTrue(sent.toString(), sent.contains("FF010001000A040501"));
    }

    @Test
    public void lcBt2ShowsCarModeState() throws Exception {
        Lc_bt2Activity a = open(Lc_bt2Activity.class, 6, "LC-BT2");
        reply("FF010002000A841C0001");               // 1052 car mode on
        // Compared with the app's string resource rather than a literal, so the check follows
        // whatever text the resources give.
        assertEquals(a.getString(R.string.state_open), text(a, R.id.tv_vehicle_value));
        assertTrue(((android.widget.CheckBox) a.findViewById(R.id.cb_vehicle_control)).isChecked());
    }

    @Test
    public void lcBt2SetsOutputPriority() throws Exception {
        // Declared as Activity because the test only passes it to touch.
        Activity a = open(Lc_bt2Activity.class, 6, "LC-BT2");
        touch(a, R.id.rb_output_proity_2);
        assertTrue(sent.toString(), sent.contains("FF010001000A042901"));   // 1065: 1
    }

    @Test
    public void q5ShowsBatteryAndSwitchesLight() throws Exception {
        Q5Activity a = open(Q5Activity.class, 0, null);
        reply("810B03FE");                            // battery level 3
        // Reads, through the drawable's shadow, which resource the battery image was created from.
        assertEquals(R.drawable.icon_battery_p3, shadowOf(((ImageView) a.findViewById(R.id.iv_q5_battery_status)).getDrawable()).getCreatedFromResId());
        // A direct click, so the test settles before reading sent.
        a.findViewById(R.id.sw_q5_comm).performClick();
        settle();
        assertTrue(sent.toString(), sent.contains("800701FE"));
    }

    @Test
    public void q5sFilterShowsAndSetsFilter() throws Exception {
        // The filter screen is opened directly with device type 2, without a parent screen.
        Q5sFilterActivity a = open(Q5sFilterActivity.class, 2, null);
        reply("FF010002000A84110003");               // 0x0411: filter 3
        assertTrue(((CompoundButton) a.findViewById(R.id.cb_sdsharp)).isChecked());
        touch(a, R.id.cb_sharp);                     // filter 1: action 1, frame 1025
        assertTrue(sent.toString(), sent.contains("FF010001000A040101"));
    }

    @Test
    public void q5sDecodeShowsTheReportedCodecs() throws Exception {
        Q5sDecodeActivity a = open(Q5sDecodeActivity.class, 2, null);
        reply("FF010002000A84170020");               // 0x0417: highest bit only, HWA
        ListView list = a.findViewById(R.id.lv_decode_list);
        // Row 0 of the decode list must be ticked by that report.
        assertTrue(((CompoundButton) list.getChildAt(0).findViewById(R.id.cb_decode_select)).isChecked());
    }
}
