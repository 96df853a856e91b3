/*
 * Opens USB DAC and Bluetooth screens with extras like those the app passes. A shadow
 * UsbDeviceConnection plays the dongle and logs each control transfer into a shared list. USB
 * tests register a HID device with permission already granted and launch the screen, then check
 * the version or product text and, for KA3, the exact frame a click sends. Bluetooth tests go
 * through an SppLink controller. The usb list, the UsbDeviceManager's HID device and the link are
 * reset before each test.
 */
package com.telrizo.controlmoduel.model;

import static com.telrizo.controlmoduel.model.Frames.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.*;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.model.fp3.activity.FP3Activity;
import com.telrizo.controlmoduel.model.ja11.ui.Ja11Activity;
import com.telrizo.controlmoduel.model.ka1.ui.Ka1ControlActivity;
import com.telrizo.controlmoduel.model.ka11.ui.Ka11ControlActivity;
import com.telrizo.controlmoduel.model.ka13.ui.Ka13ControlActivity;
import com.telrizo.controlmoduel.model.ka15.activity.Ka15Activity;
import com.telrizo.controlmoduel.model.ka17.ui.Ka17ControlActivity;
import com.telrizo.controlmoduel.model.ka19.ui.Ka19ControlActivity;
import com.telrizo.controlmoduel.model.ka2.ui.Ka2ControlActivity;
import com.telrizo.controlmoduel.model.ka3.ui.Ka3ControlActivity;
import com.telrizo.controlmoduel.model.ka5.ui.Ka5ControlActivity;
import com.telrizo.controlmoduel.model.lcbt1.ui.Lcbt1Activity;
import com.telrizo.controlmoduel.model.m17.M17UpgradeActivity;
import com.telrizo.controlmoduel.model.memory.activity.MemoryActivity;
import com.telrizo.controlmoduel.model.q11.ui.Q11ControlActivity;
import com.telrizo.controlmoduel.model.q7.Q7ControlActivity;
import com.telrizo.controlmoduel.model.tiny.activity.TinyActivity;
import com.telrizo.controlmoduel.ota.ui.OtaUpgradeActivity;
import com.telrizo.controlmoduel.utils.DeviceHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

/**
 * Device screens opened with DeviceActivity's extras. USB: a stand-in HID device answers the
 * app's GET feature reports (version query 0xA0 gets 01 90 05) and records every transfer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceScreensCTest.Dongle.class)
public class DeviceScreensCTest {
    /**
     * The list is static because Robolectric creates the Dongle shadow, not the test, and the test
     * reads it afterwards. Writes are synchronized because transfers may come from threads other
     * than the test's.
     */
    static final List<String> usb = new ArrayList<>();
    private SppLink link;
    private CommMSGController controller;

    @Implements(UsbDeviceConnection.class)
    public static class Dongle extends ShadowUsbDeviceConnection {
        @Implementation
        protected int controlTransfer(int type, int req, int val, int idx, byte[] b, int len, int to) {
            // Type 0xC3 has the USB direction bit (0x80) set, a device-to-host transfer, so only
            // reads whose third byte is 0xA0 get the canned answer written into the caller's
            // buffer.
            if (type == 0xC3 && b[2] == (byte) 0xA0) { b[3] = 1; b[4] = (byte) 0x90; b[5] = 5; }
            // Each entry is the type as two hex digits, a colon, then the whole buffer, for
            // example "43:C7A5A000000000".
            synchronized (usb) { usb.add(String.format("%02X:", type) + hex(b)); }
            // Returning len reports the whole requested length as transferred.
            return len;
        }
    }

    @Before
    public void fresh() throws Exception {
        usb.clear();
        // The UsbDeviceManager singleton outlives a test, so its HID device is cleared here to
        // keep an earlier test's device out of this one.
        com.telrizo.controlmoduel.usb.UsbDeviceManager.getInstance().setUsbHidDevice(null);
        link = new SppLink();
        controller = link.controller;
    }


    private void settle() throws Exception {
        link.settle(6);
    }

    /** openUsbDeviceActivity: the granted UsbDevice as "device", some types also "deviceType". */
    private Activity usbScreen(Class<? extends Activity> type, int deviceType, String product) throws Exception {
        // The single interface uses class 3, the USB HID class, and has no endpoints, so all
        // traffic has to go through controlTransfer on the Dongle.
        UsbInterface hid = new UsbInterface(0, 0, "hid", 3, 0, 0);
        hid.setEndpoints(new UsbEndpoint[0]);
        UsbConfiguration cfg = new UsbConfiguration(1, "c", 0, 0);
        cfg.setInterfaces(new UsbInterface[]{hid});
        // The vendor id is fixed at 0x2972 and the product id is the device type, with the product
        // string as given.
        UsbDevice d = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x2972, deviceType, 0, 0, 0, "FiiO", product, "1",
                new UsbConfiguration[]{cfg}, "s", false, false, false, false, false).build(new IUsbSerialReader.Default());
        // true grants permission for the device, so screens that check or request it see it as
        // granted.
        shadowOf((UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(d, true);
        Activity a = Robolectric.buildActivity(type, new Intent().putExtra("device", d).putExtra("deviceType", deviceType)).setup().get();
        settle();
        return a;
    }


    /** Q11-based state tab: reads version, sample rate and DAC state, shows the version. */
    private void showsVersion(Class<? extends Activity> type, int deviceType) throws Exception {
        Activity a = usbScreen(type, deviceType, "KA");
        // The version query write must have gone out, and the shown version is built from the
        // Dongle's canned answer.
        assertTrue(usb.toString(), usb.contains("43:C7A5A000000000"));
        assertEquals("1.144", text(a, R.id.tv_version));
    }

    /** Dongle state tab: shows the product name the device reports. */
    private void showsProduct(Class<? extends Activity> type, int deviceType, String product) throws Exception {
        Activity a = usbScreen(type, deviceType, product);
        assertFalse(a.isFinishing());                  // stays while its USB permission is asked
        assertEquals(product, text(a, R.id.tv_device_info));
        // Type 114 is left out of this check; every other type must map back from the device to
        // the same type.
        if (deviceType != 114) assertEquals(deviceType, DeviceHelper.deviceTypeOfUsb(a.getIntent().getParcelableExtra("device")));   // Home opens it by this type
    }

    /**
     * Each of these tests is one screen with its device type, run through the shared helpers
     * above.
     */
    @Test public void ka1() throws Exception { showsVersion(Ka1ControlActivity.class, 102); }
    @Test public void ka2() throws Exception { showsVersion(Ka2ControlActivity.class, 103); }
    @Test public void ka5() throws Exception { showsVersion(Ka5ControlActivity.class, 105); }
    @Test public void ka11() throws Exception { showsVersion(Ka11ControlActivity.class, 107); }
    @Test public void ka13() throws Exception { showsVersion(Ka13ControlActivity.class, 106); }
    @Test public void q11() throws Exception { showsVersion(Q11ControlActivity.class, 104); }
    @Test public void ka15() throws Exception { showsProduct(Ka15Activity.class, 110, "FiiO KA15"); }
    @Test public void ka17() throws Exception { showsProduct(Ka17ControlActivity.class, 108, "FiiO KA17"); }
    @Test public void ka19() throws Exception { showsProduct(Ka19ControlActivity.class, 113, "FiiO KA19"); }
    @Test public void ja11() throws Exception { showsProduct(Ja11Activity.class, 109, "JadeAudio JA11"); }
    @Test public void memory() throws Exception { showsProduct(MemoryActivity.class, 114, "FiiO Memory"); }
    @Test public void tiny() throws Exception { showsProduct(TinyActivity.class, 115, "SNOWSKY TINY A"); }
    @Test public void fp3() throws Exception { showsProduct(FP3Activity.class, 111, "FiiO FP3"); }

    @Test
    public void ka3() throws Exception {
        Activity a = usbScreen(Ka3ControlActivity.class, 101, "KA3");
        assertEquals("1.90.05", text(a, R.id.tv_version));
        // The log is cleared after startup, so the exact-list assertion below covers only what the
        // impedance click sends: one transfer.
        usb.clear();
        a.findViewById(R.id.rb_res_high).setPressed(true);
        a.findViewById(R.id.rb_res_high).performClick();      // output impedance: high
        settle();
        assertEquals("[43:C7A50602000000]", usb.toString());
    }

    @Test
    public void lcbt1() throws Exception {
        // Inbox message 65545 with type 10 is posted before the activity exists, unlike open() in
        // the other test class, which builds the screen first.
        controller.sendInBoxMessage(65545, 10);
        settle();
        Activity a = Robolectric.buildActivity(Lcbt1Activity.class, new Intent()).setup().get();
        settle();
        byte[] battery = {(byte) 0xFF, 1, 0, 2, 0, 0x0A, (byte) 0x84, 0x14, 0, 0x14};   // 1044: 20 %
        // The frame is handed in as inbox message 131073 with its length, -1 and the bytes, and
        // the screen must show 20%.
        controller.sendInBoxMessage(131073, battery.length, -1, battery);
        settle();
        assertEquals("20%", text(a, R.id.tv_battery));
        a.findViewById(R.id.rb_charge_select_2).performClick();
        assertEquals(R.id.rb_charge_select_2, ((android.widget.RadioGroup) a.findViewById(R.id.rg_charge_select)).getCheckedRadioButtonId());
        link.touch(a, R.id.cb_indicator);                // 519 {1}
        link.touch(a, R.id.cb_charge_control);           // 1029 {1}
        // containsAll does not care about order or extra frames, only that both switch frames were
        // sent.
        assertTrue(link.sent.toString(), link.sent.containsAll(List.of("FF010001000A020701", "FF010001000A040501")));
        a.findViewById(R.id.ll_eq).performClick();     // the EQ tab's preset list comes up
        settle();
        link.touch(a, R.id.st_startClose);              // EQ on: 1032 {1}
        assertTrue(link.sent.toString(), link.sent.contains("FF010001000A040801"));
    }

    /** openDeviceActivity: "device", and "deviceType" for the types that pass it. */
    private <T extends Activity> T bt(Class<T> type, int deviceType) {
        Intent i = new Intent().putExtra("device", BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"));
        if (deviceType > 0) i.putExtra("deviceType", deviceType);
        return Robolectric.buildActivity(type, i).setup().get();
    }


    @Test
    public void q7() throws Exception {
        Q7ControlActivity a = bt(Q7ControlActivity.class, 20);
        a.onMessage("000A044A0101");                          // mute on
        settle();
        assertEquals(a.getString(R.string.state_open), text(a, R.id.tv_mute_value));
    }

    @Test
    public void m17ConfirmPicksFirmware() {
        Activity a = bt(M17UpgradeActivity.class, 0);
        a.findViewById(R.id.btn_confirm).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(OtaUpgradeActivity.class.getName(), next.intent.getComponent().getClassName());
        // The confirm button must start OtaUpgradeActivity for a result with request code 153.
        assertEquals(153, next.requestCode);
    }
}
