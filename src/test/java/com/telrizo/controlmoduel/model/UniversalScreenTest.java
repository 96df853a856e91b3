package com.telrizo.controlmoduel.model;

import static org.junit.Assert.*;
import static com.telrizo.controlmoduel.model.GattDevice.idle;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.selviro.ai.Tap;
import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.model.universal.ui.activity.UniversalActivity;
import com.telrizo.controlmoduel.model.universal.ui.itemView.ItemAmbientSoundNui;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


/** The universal screen opened as DeviceActivity opens it, linked to a GATT device stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UniversalScreenTest {
    private UniversalActivity a;
    private GattDevice device;
    private List<String> sent;

    /** Opens the screen as DeviceActivity does and links it to the device stand-in. */
    private void open() throws Exception {
        open(31);
    }

    private void open(int type) throws Exception {
        device = new GattDevice();
        sent = device.sent;
        a = Robolectric.buildActivity(UniversalActivity.class, GattDevice.intent(type)).setup().get();
        idle();
        device.connect();
    }

    private void report(String frame) throws Exception {
        device.reply(frame);
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void itemsShowTheDevicesAnswerAndSendAChange() throws Exception {
        open();
        assertTrue(sent.toString(), sent.contains("000A040B"));    // the indicator light item asks its value
        report("000A040B01");                                       // the device: on
        CheckBox box = a.findViewById(R.id.cb_check);
        assertTrue(box.isChecked());
        report("000A040501");                                       // the filter: the second one
        assertTrue(((RadioButton) ((RadioGroup) a.findViewById(R.id.rg)).getChildAt(1)).isChecked());
        assertFalse(sent.toString(), sent.contains("000A040601"));  // a reported choice is not sent back
        View first = ((RadioGroup) a.findViewById(R.id.rg)).getChildAt(0);
        int[] clicks = {0};
        first.setOnClickListener(v -> clicks[0]++);
        Tap.at(first);                                              // a finger picks the first one,
        Tap.at(first);                                              // then taps it again
        idle();
        assertEquals(2, clicks[0]);                                 // one click a tap
        assertEquals("000A040600", sent.get(sent.size() - 1));
        box.setPressed(true);
        box.performClick();
        idle();
        assertEquals("000A040C00", sent.get(sent.size() - 1));    // its set command, off
        View go = a.findViewById(R.id.ib_go_select);              // the confirm row: its title beside its button
        Rect title = new Rect(), button = new Rect();
        ((View) go.getParent()).findViewById(R.id.tv_title).getHitRect(title);
        go.getHitRect(button);
        assertFalse(Rect.intersects(title, button));
    }

    @Test
    public void ambientTabShowsTheLevelAndSendsAChangeAConfirmSendsItsCommand() throws Exception {
        open();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_explain).getVisibility()); // the ambient tab shows
        assertEquals(View.GONE, a.findViewById(R.id.ll_audio).getVisibility());      // no bass: its tab hides
        a.findViewById(R.id.ll_explain).performClick();            // the ambient tab
        idle();
        report("000A04170203");                                     // denoise, level 3
        ItemAmbientSoundNui bar = a.findViewById(R.id.asn_level);
        assertTrue(((RadioButton) a.findViewById(R.id.radioRight)).isChecked());
        assertEquals(3, bar.getCurrentIndex());
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, bar.getWidth(), 1, 0));
        idle();
        assertEquals("000A04180205", sent.get(sent.size() - 1));  // its set command: denoise, 5
        a.findViewById(R.id.ll_state).performClick();              // settings: the group's confirm row
        idle();
        a.findViewById(R.id.ib_go_select).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        idle();
        assertEquals("000A0419", sent.get(sent.size() - 1));
    }

    @Test
    public void ambientTapOnTheFirstLabelSendsLevelZero() throws Exception {
        open();
        a.findViewById(R.id.ll_explain).performClick();
        idle();
        report("000A04170203");                                     // denoise, level 3
        ItemAmbientSoundNui bar = a.findViewById(R.id.asn_level);
        float part = (bar.getWidth() - bar.padding - bar.trackStart) / 6; // label i is drawn (i + 1) parts in
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, part, 1, 0));
        idle();
        assertEquals("000A04180200", sent.get(sent.size() - 1));  // denoise, 0
    }

    private void reset() throws Exception {
        assertEquals(View.VISIBLE, a.findViewById(R.id.ib_control).getVisibility());
        a.findViewById(R.id.ib_control).performClick();            // the control page: restore factory settings
        idle();
        a.findViewById(R.id.btn_reset).performClick();
        idle();
    }

    @Test
    public void controlPageResets() throws Exception {
        open();
        int n = sent.size();
        reset();
        assertEquals("[000A130901, 000A040B]", sent.subList(n, n + 2).toString()); // then re-asks the items
        open(34);                                                   // type 34: a flat PEQ band (0 dB, 20 Hz, Q 0.71)
        reset();
        assertEquals("000A0104000000000014004700", device.written());
    }
}
