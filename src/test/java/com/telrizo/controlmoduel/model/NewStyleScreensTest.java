package com.telrizo.controlmoduel.model;

import static com.telrizo.controlmoduel.model.Frames.*;
import static org.junit.Assert.*;
import static com.telrizo.controlmoduel.model.GattDevice.idle;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.model.bt11.ui.activity.Bt11Activity;
import com.telrizo.controlmoduel.model.btr15N.ui.activity.Btr15ActivityN;
import com.telrizo.controlmoduel.model.k19.ui.activiity.K19Activity;
import com.telrizo.controlmoduel.model.sp3N.ui.activity.Sp3ActivityN;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** SP3N, K19, BT11 and BTR15N opened as DeviceActivity opens them, linked to a GAIA GATT device stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewStyleScreensTest {
    private GattDevice device;

    @Before
    public void bindService() throws Exception {
        device = new GattDevice();
    }

    /** Opens the screen; the device stand-in accepts the link and offers the GAIA GATT service. */
    private <T extends Activity> T open(Class<T> type, int deviceType) throws Exception {
        T a = Robolectric.buildActivity(type, GattDevice.intent(deviceType)).setup().get();
        idle();
        device.connect();
        return a;
    }

    private void reply(String hex) throws Exception {
        device.reply(hex);
    }

    private String written() {
        return device.written();
    }

    private void click(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        idle();
    }

    /** The control button opens the page with the reset; restoring the factory settings sends 1309. */
    private void resetFromControlPage(Activity a) throws Exception {
        click(a, R.id.ib_control);
        click(a, R.id.btn_reset);
        assertEquals("000A130901", written());
    }

    @Test
    public void sp3() throws Exception {
        Sp3ActivityN a = open(Sp3ActivityN.class, 28);
        assertEquals("000A042C", written());                  // the main page asks battery and name
        reply("000A041250");
        reply("000A042C535033");
        assertEquals(a.getString(R.string.modelsB_battery, 80), text(a, R.id.tv_battery));
        assertEquals("SP3", text(a, R.id.tv_name));
        a.switchFragment(a.fragments.get(2));                 // ambient sound page: a mode's marquee text takes a tap
        idle();
        click(a, R.id.tv_first_mode);
        resetFromControlPage(a);
    }

    @Test
    public void k19() throws Exception {
        K19Activity a = open(K19Activity.class, 29);
        CompoundButton link = a.findViewById(R.id.eq_switch);
        assertTrue(link.isChecked());                          // the link is up
        link.setPressed(true);                                 // the user lets the link go and links again
        link.setChecked(false);
        link.setChecked(true);
        idle();
        click(a, R.id.ll_audio);                               // EQ page: the device's PEQ band on the chart
        assertEquals("000A0104", written());
        reply("000A01040000003C03E8006400");                   // 1000 Hz, 6.0 dB, Q 1.00
        assertEquals(a.getString(R.string.modelsB_peq_band, 1000, 6F, 1F), text(a, R.id.tv_value));
        View chart = a.findViewById(R.id.eq_chart);            // dragged up: the band goes back on 0104
        for (int action : new int[]{0, 2, 1}) chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 50, action == 0 ? 150 : 50, 0));
        idle();
        assertTrue(written(), written().matches("000A01040000(?!003C)....03E8006400"));
        resetFromControlPage(a);
    }

    @Test
    public void bt11() throws Exception {
        Bt11Activity a = open(Bt11Activity.class, 30);
        assertEquals("000A0412", written());
        reply("000A041246");
        assertEquals(a.getString(R.string.modelsB_battery, 70), text(a, R.id.tv_battery));
        resetFromControlPage(a);
    }

    @Test
    public void btr15() throws Exception {
        Btr15ActivityN a = open(Btr15ActivityN.class, 24);
        click(a, R.id.ll_explain);                             // ambient page: the device's mode and level
        assertEquals("000A0417", written());
        assertEquals(a.getString(R.string.utws5_ambient_sound), text(a, R.id.tv_title));   // the page's title
        reply("000A04170203");
        assertTrue(((RadioButton) a.findViewById(R.id.radioRight)).isChecked());
        click(a, R.id.radioLeft);                              // off
        assertEquals("000A04180000", written());
        resetFromControlPage(a);
    }
}
