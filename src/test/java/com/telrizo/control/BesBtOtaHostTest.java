/*
 * Sends BES Bluetooth upgrade and version-query messages into the Dart executor of the cached
 * flutter_boost_default_engine, as if Dart had sent them, while a BesDevice answers on the
 * device's side. Status reports going back to Dart are caught by an entry put in dart.dartHandlers
 * and recorded as "status message" strings. The upgrade runs on other threads, so every wait
 * alternates a short sleep, a main-looper idle and device.answer(), which lets the host and the
 * device take turns.
 */
package com.telrizo.control;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.pigeon.OtaSelection;
import app.pigeon.OtaStatus;
import app.pigeon.OtaTarget;

import com.telrizo.controlmoduel.model.BesDevice;

import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.util.ReflectionHelpers;

/** The host's BES Bluetooth calls (upgrade with a local file, version query), the device an RFCOMM socket stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BesBtOtaHostTest {
    /**
     * api is the prefix of every pigeon channel name used here. address is used both for the
     * connect call and for each BesDevice.
     */
    final String api = "dev.flutter.pigeon.flutter_module.", address = "00:11:22:33:AA:BB";
    /**
     * This is the same executor that HostChannelsTest reaches through dart(); it is looked up when
     * each test instance is made.
     */
    final DartExecutor dart = FlutterEngineCache.getInstance().get("flutter_boost_default_engine").getDartExecutor();

    @Test
    public void btOtaStartSendsTheImageAndReportsProgress() throws Exception {
        // The bytes run 0 to 999 cast to byte and so wrap around, which lets the received copy be
        // compared byte for byte with no repeated-value blind spots.
        byte[] image = new byte[1000];
        for (int i = 0; i < image.length; i++) image[i] = (byte) i;
        File file = File.createTempFile("bes", ".bin");
        Files.write(file.toPath(), image);
        List<String> events = Collections.synchronizedList(new ArrayList<>());
        // A null message is recorded as the text "null", which is why most expected entries end in
        // " null".
        dart.dartHandlers.put("dev.flutter.pigeon.flutter_module.ScDeviceFlutterApi.onBtOtaStatus", (c, r) -> {
            OtaStatus s = (OtaStatus) ((List<?>) c.arguments).get(0);
            events.add(s.status + " " + s.message);
        });
        // connectByAddress is sent with the arguments [0L, address], and a null reply handler
        // because its answer is not checked.
        dart.handleMessageFromDart(api + "BesHostApi.connectByAddress", new MethodCall("", new ArrayList<>(List.of(0L, address))), null);
        OtaTarget target = new OtaTarget();
        target.otaPath = file.getPath();
        target.otaType = "BES_BT_2";
        target.deviceType = 1L;
        dart.handleMessageFromDart(api + "ScBtOtaHostApi.btOtaStart", new MethodCall("", new ArrayList<>(List.of(target))), null);
        // Lets the transfer reach 26 percent, then stops it partway through.
        answer(new BesDevice(address), events, "PROGRESS 26");
        dart.handleMessageFromDart(api + "ScBtOtaHostApi.btOtaStop", new MethodCall("", new ArrayList<>()), null);
        Thread.sleep(300);   // the stopped link's threads end
        shadowOf(Looper.getMainLooper()).idle();
        // The last status after the stop must be STOP with no message.
        assertEquals("STOP null", events.get(events.size() - 1));
        // The resumed update connects anew (Robolectric's one socket was closed by the stop) and sends the image again.
        ReflectionHelpers.setStaticField(ShadowBluetoothDevice.class, "bluetoothSocket", null);
        // Cleared so that the list below holds only the resumed run.
        events.clear();
        dart.handleMessageFromDart(api + "ScBtOtaHostApi.btOtaResume", new MethodCall("", new ArrayList<>()), null);
        BesDevice device = answer(new BesDevice(address), events, "UPGRADE_SUCCESS null");
        // The device received the whole image after the resume, so the resume sends it again from
        // the start rather than from 26 percent.
        assertArrayEquals(image, device.received.toByteArray());
        // The exact order is checked: start, connect and upgrade-start statuses, then progress at
        // 0, 26, 51, 77 and 100, then UPGRADING and success.
        assertEquals(List.of("START null", "CONNECTING null", "START_UPGRADE null", "PROGRESS 0", "PROGRESS 26", "PROGRESS 51",
                "PROGRESS 77", "PROGRESS 100", "UPGRADING null", "UPGRADE_SUCCESS null"), events);
    }

    /**
     * Runs up to 1500 rounds of 10 ms, about fifteen seconds. It does not fail when until never
     * shows; the caller's assertions do. It returns the device so the caller can read its received
     * bytes.
     */
    BesDevice answer(BesDevice device, List<String> events, String until) throws Exception {
        for (int i = 0; i < 1500 && !events.contains(until); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            device.answer();
        }
        return device;
    }

    @Test
    public void btOtaQueryVersionAnswersTheDevicesVersion() throws Exception {
        OtaSelection selection = new OtaSelection();
        selection.name = address;
        selection.otaType = "BES_BT_2";
        List<Object> got = Collections.synchronizedList(new ArrayList<>());
        // The reply records the success value, the error code or "notImplemented", so any failure
        // shows up in the assertion as the recorded value.
        dart.handleMessageFromDart(api + "ScBesBtVersionHostApi.btOtaQueryVersion", new MethodCall("", new ArrayList<>(List.of(selection))), new MethodChannel.Result() {
            public void success(Object result) { got.add(result); }
            public void error(String code, String message, Object details) { got.add(code); }
            public void notImplemented() { got.add("notImplemented"); }
        });
        BesDevice device = new BesDevice(address);
        // At most 300 rounds of 10 ms, about three seconds, ending at the first answer.
        for (int i = 0; i < 300 && got.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            device.answer();
        }
        // Exactly one answer is expected: a success whose value is the list ["2.1"].
        assertEquals(List.of(List.of("2.1")), got);
    }
}
