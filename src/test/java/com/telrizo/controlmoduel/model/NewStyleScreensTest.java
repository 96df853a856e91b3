package com.telrizo.controlmoduel.model;

import static com.telrizo.controlmoduel.model.Frames.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.ble.GAIAGATTBLEService;
import com.telrizo.controlmoduel.model.bt11.ui.activity.Bt11Activity;
import com.telrizo.controlmoduel.model.k19.ui.activiity.K19Activity;
import com.telrizo.controlmoduel.model.sp3N.ui.activity.Sp3ActivityN;

import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** SP3N, K19 and BT11 opened as DeviceActivity opens them, linked to a GAIA GATT device stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewStyleScreensTest {
    private GAIAGATTBLEService service;
    private BluetoothGattCharacteristic response;

    @Before
    public void bindService() {
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.setupService(GAIAGATTBLEService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, GAIAGATTBLEService.class), service.onBind(null));
    }

    private static void idle() throws Exception {
        for (int i = 0; i < 3; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opens the screen; the device stand-in accepts the link and offers the GAIA GATT service. */
    private <T extends Activity> T open(Class<T> type, int deviceType) throws Exception {
        Intent i = new Intent().putExtra("deviceType", deviceType)
                .putExtra("device", BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"));
        T a = Robolectric.buildActivity(type, i).setup().get();
        idle();
        BluetoothGattService gaia = new BluetoothGattService(GAIAGATTBLEService.GAIA_SERVICE, 0);
        gaia.addCharacteristic(new BluetoothGattCharacteristic(GAIAGATTBLEService.GAIA_COMMAND, 8, 16));
        response = new BluetoothGattCharacteristic(GAIAGATTBLEService.GAIA_RESPONSE, 16, 16);
        response.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), 16));
        gaia.addCharacteristic(response);
        shadowOf(service.gatt).addDiscoverableService(gaia);
        service.gatt.connect();
        idle();
        return a;
    }

    private void reply(String hex) throws Exception {
        response.setValue(bytes(hex));
        shadowOf(service.gatt).getGattCallback().onCharacteristicChanged(service.gatt, response);
        idle();
    }

    private String written() {
        return hex(shadowOf(service.gatt).getLatestWrittenBytes());
    }

    private void click(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        idle();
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
        click(a, R.id.ib_control);                             // settings page: restore factory settings
        click(a, R.id.btn_reset);
        assertEquals("000A130901", written());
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
        click(a, R.id.ib_control);
        click(a, R.id.btn_reset);
        assertEquals("000A130901", written());
    }

    @Test
    public void bt11() throws Exception {
        Bt11Activity a = open(Bt11Activity.class, 30);
        assertEquals("000A0412", written());
        reply("000A041246");
        assertEquals(a.getString(R.string.modelsB_battery, 70), text(a, R.id.tv_battery));
    }
}
