/*
 * Opens device control screens with extras like those DeviceActivity passes and drives each one
 * through the test's own entry points. Those are an SppLink's controller messages and replies, a
 * model or listener reached on the activity, or a LiveData set directly. Each test then checks the
 * text a view shows or the frames sent. The link, its sent list and its controller are rebuilt
 * before every test. open() clears sent after setup, so assertions only see frames from the step
 * under test.
 */
package com.telrizo.controlmoduel.model;

import static com.telrizo.controlmoduel.model.Frames.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.model.br13.ui.Br13ControlActivity;
import com.telrizo.controlmoduel.model.bt11.ui.activity.Bt11Activity;
import com.telrizo.controlmoduel.model.bt11pro.activity.Bt11ProActivity;
import com.telrizo.controlmoduel.model.bt11usb.Bt11VerCheckActivity;
import com.telrizo.controlmoduel.model.bt11usb.v_109.activity.Bt11UsbActivity;
import com.telrizo.controlmoduel.model.bta30.ui.Bta30ControlActivity;
import com.telrizo.controlmoduel.model.btr11.ui.Btr11Activity;
import com.telrizo.controlmoduel.model.btr15N.ui.activity.Btr15ActivityN;
import com.telrizo.controlmoduel.model.btr7control.ui.Btr7Activity;
import com.telrizo.controlmoduel.model.k9.ui.K9ControlActivity;
import com.telrizo.controlmoduel.model.utws5Control.ui.Utws5SppActivity;
import com.telrizo.controlmoduel.model.utwsControl.fragment.UtwsBaseFragment;
import com.telrizo.controlmoduel.model.utwsControl.model.UtwsBaseModel;
import com.telrizo.controlmoduel.model.utwsControl.ui.UtwsControlActivity;
import com.telrizo.controlmoduel.model.utwsControl.ui.UtwsSettingActivity;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import androidx.lifecycle.ViewModelProvider;
import btr15binding.Btr15Binding;

/** Device screens opened as DeviceActivity opens them (types 7, 9, 12, 13, 18, 24, 25, 30, 33; USB 30, 41). */
@RunWith(RobolectricTestRunner.class)
public class DeviceScreensBTest {
    /**
     * A new link is made before every test, so no frames or replies carry over between tests.
     */
    private SppLink link;
    /**
     * This is the link's own list, so it fills as the app sends; the entries are hex strings such
     * as "FF030001001DCC1E01".
     */
    private List<String> sent;
    private CommMSGController controller;

    @Before
    public void fresh() throws Exception {
        // The static cached AndroidViewModelFactory is cleared by reflection, so a factory holding
        // an earlier test's Application is not reused when this test's view models are created.
        Field f = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        f.setAccessible(true);
        f.set(null, null);
        link = new SppLink();
        sent = link.sent;
        controller = link.controller;
    }

    private void settle() throws Exception {
        link.settle();
    }

    /** Opens the screen with DeviceActivity's extras for a connected device of this type. */
    private <T extends Activity> T open(Class<T> type, int deviceType) throws Exception {
        Intent i = new Intent().putExtra("deviceType", deviceType).putExtra("name", "FiiO")
                .putExtra("device", BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"));
        T a = Robolectric.buildActivity(type, i).setup().get();
        controller.sendInBoxMessage(65545, deviceType);
        settle();
        sent.clear();
        return a;
    }

    private void reply(String hex) throws Exception {
        link.reply(hex);
    }

    @Test
    public void utwsShowsEarbudBattery() throws Exception {
        UtwsControlActivity a = open(UtwsControlActivity.class, 7);
        Field f = UtwsBaseFragment.class.getDeclaredField("mModel");
        f.setAccessible(true);
        ((UtwsBaseModel<?>) f.get(a.stateFragment)).onValueChanged(bytes("A50300025040")); // BLE notify: L 80, R 64
        settle();
        assertEquals("80%", text(a, R.id.tv_battery_left));
        assertEquals("64%", text(a, R.id.tv_battery_right));
    }

    @Test
    public void utwsRenameKeepsASpaceTypedBetweenWords() throws Exception {
        UtwsSettingActivity a = open(UtwsSettingActivity.class, 7);
        a.itemClickListener.onItemClick(4);           // the rename row
        a.renameInput.setText("");
        // Appending one key at a time runs the field's per-edit handling after every key, which
        // setText would not. The expected "My E" shows the space typed between the words is kept.
        for (String key : new String[]{"M", "y", " ", "E"}) a.renameInput.append(key);   // typed key by key
        assertEquals("My E", a.renameInput.getText().toString());
    }

    @Test
    public void utws5ShowsBatteryAndSwitchesLight() throws Exception {
        Utws5SppActivity a = open(Utws5SppActivity.class, 13);
        reply("FF010002000A84055040");               // command 5: L 80, R 64
        assertEquals("80%", text(a, R.id.tv_battery_left));
        android.view.View rgb = a.findViewById(R.id.cb_rgb);
        // The view is put into the pressed state first, the way a finger leaves it, before the
        // click fires.
        rgb.setPressed(true);
        rgb.performClick();
        settle();
        // sent is passed as the failure message, so a failing run lists every frame that actually
        // went out.
        assertTrue(sent.toString(), sent.contains("FF030001001DCC1E01")); // command 30: on
    }

    @Test
    public void bta30ShowsVersion() throws Exception {
        Bta30ControlActivity a = open(Bta30ControlActivity.class, 9);
        // The data comes in through the screen's BLE listener as a hex string; the expected text
        // is "1.10".
        a.bleListener.onDataReceived("000A041802010A");
        settle();
        assertEquals("1.10", text(a, R.id.tv_version_code));
    }

    @Test
    public void k9ShowsMute() throws Exception {
        K9ControlActivity a = open(K9ControlActivity.class, 12);
        a.onMessage("000A044A0101");
        settle();
        assertEquals(a.getString(R.string.state_open), text(a, R.id.tv_mute_value));
    }

    @Test
    public void br13ShowsName() throws Exception {
        Br13ControlActivity a = open(Br13ControlActivity.class, 25);
        a.onMessage("001DCC0542523133");
        settle();
        assertEquals("BR13", text(a, R.id.tv_name));
    }

    @Test
    public void btr7ShowsName() throws Exception {
        Btr7Activity a = open(Btr7Activity.class, 18);
        // This reply comes through the controller's outgoing dispatch with message 262144 instead
        // of the link's reply helper.
        controller.dispatchOutMessage(262144, "FF010004000A88010442545237");
        settle();
        assertEquals("BTR7", text(a, R.id.tv_name));
    }

    @Test
    public void btr11ShowsUpdateStatus() throws Exception {
        Btr11Activity a = open(Btr11Activity.class, 33);
        a.updateListener.onStatus("checking");
        assertEquals("checking", text(a, R.id.tv_checking_update));
    }

    @Test
    public void btr15AndBt11ShowBattery() throws Exception {
        Btr15ActivityN a = open(Btr15ActivityN.class, 24);
        // A fresh Btr15Binding with only battery set is posted as the whole state, and the screen
        // must format it with the modelsB_battery string.
        Btr15Binding s = new Btr15Binding();
        s.battery = 80;
        a.viewModel.stateData.setValue(s);
        settle();
        assertEquals(a.getString(R.string.modelsB_battery, 80), text(a, R.id.tv_battery));
        // The second screen is opened through open() again, which also clears sent; both screens
        // must show battery through the same string resource.
        Bt11Activity b = open(Bt11Activity.class, 30);
        b.viewModel.batteryValue.setValue(70);
        settle();
        assertEquals(b.getString(R.string.modelsB_battery, 70), text(b, R.id.tv_battery));
    }

    @Test
    public void bt11UsbVersionPicksScreenAndBt11ProClosesOnDetach() throws Exception {
        Bt11VerCheckActivity a = Robolectric.buildActivity(Bt11VerCheckActivity.class).setup().get();
        // The version is set without any device, and the screen's reaction must be to start
        // Bt11UsbActivity.
        a.versionViewModel.versionData.setValue("1.0.5");
        assertEquals(Bt11UsbActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        Bt11ProActivity p = Robolectric.buildActivity(Bt11ProActivity.class).setup().get();
        // A null device value stands for the device going away, and the screen must then finish
        // itself.
        p.deviceViewModel.deviceData.setValue(null);
        assertTrue(p.isFinishing());
    }
}
