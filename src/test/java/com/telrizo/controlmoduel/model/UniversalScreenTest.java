package com.telrizo.controlmoduel.model;

import static com.telrizo.controlmoduel.model.Frames.bytes;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.ble.GAIAGATTBLEService;
import com.telrizo.controlmoduel.model.universal.ui.activity.UniversalActivity;
import com.telrizo.controlmoduel.model.universal.ui.itemView.ItemAmbientSoundNui;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import util.ByteUtil;

/** The universal screen opened as DeviceActivity opens it, linked to a GATT device stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UniversalScreenTest {
    private static void idle() throws Exception {
        for (int i = 0; i < 3; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private UniversalActivity a;
    private GAIAGATTBLEService service;
    private BluetoothGattCharacteristic response;
    private BluetoothGattCallback link;
    private final List<String> sent = new ArrayList<>();

    /** Opens the screen as DeviceActivity does and links it to the device stand-in. */
    private void open() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.setupService(GAIAGATTBLEService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, GAIAGATTBLEService.class), service.onBind(null));
        a = Robolectric.buildActivity(UniversalActivity.class, new Intent().putExtra("deviceType", 31)
                .putExtra("device", BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"))).setup().get();
        idle();
        BluetoothGattService gaia = new BluetoothGattService(GAIAGATTBLEService.GAIA_SERVICE, 0);
        gaia.addCharacteristic(new BluetoothGattCharacteristic(GAIAGATTBLEService.GAIA_COMMAND, 8, 16));
        response = new BluetoothGattCharacteristic(GAIAGATTBLEService.GAIA_RESPONSE, 16, 16);
        response.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), 16));
        gaia.addCharacteristic(response);
        shadowOf(service.gatt).addDiscoverableService(gaia);
        link = shadowOf(service.gatt).getGattCallback();
        shadowOf(service.gatt).setGattCallback(new BluetoothGattCallback() {   // records what the app writes
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int state) {
                link.onConnectionStateChange(g, status, state);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                link.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                link.onDescriptorWrite(g, d, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                sent.add(ByteUtil.toHex(c.getValue()));
            }
        });
        service.gatt.connect();
        idle();
    }

    private void report(String frame) throws Exception {
        response.setValue(bytes(frame));
        link.onCharacteristicChanged(service.gatt, response);
        idle();
    }

    @Test
    public void itemsShowTheDevicesAnswerAndSendAChange() throws Exception {
        open();
        assertTrue(sent.toString(), sent.contains("000A040B"));    // the indicator light item asks its value
        report("000A040B01");                                       // the device: on
        CheckBox box = a.findViewById(R.id.cb_check);
        assertTrue(box.isChecked());
        report("000A040501");                                       // the filter: the second one
        assertTrue(((RadioButton) ((RadioGroup) a.findViewById(R.id.rg)).getChildAt(1)).isChecked());
        assertFalse(sent.toString(), sent.contains("000A040601"));  // a reported choice is not sent back
        box.setPressed(true);
        box.performClick();
        idle();
        assertEquals("000A040C00", sent.get(sent.size() - 1));    // its set command, off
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
}
