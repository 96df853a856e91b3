/*
 * Tests the USB device screens and the Flutter-facing OTA and HID host channels against devices
 * registered with Robolectric's UsbManager. The connection is shadowed by Device, which logs every
 * OUT bulk write to out as hex and logs 0x43 control writes to sets. It also queues canned answers
 * in in, which the next IN bulk read returns, and fills control-transfer reads in place. OTA tests
 * call the host through the cached engine's DartExecutor, and startOta clears out before each run.
 * They then call settle in a loop until enough events arrive or a round limit runs out.
 */
package com.telrizo.controlmoduel.model;

import static com.telrizo.controlmoduel.model.Frames.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.*;
import android.os.Looper;
import android.widget.TextView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.model.ka3.ui.Ka3ControlActivity;
import com.telrizo.controlmoduel.model.ka3.ui.Ka3FilterActivity;

import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

import app.pigeon.OtaRequest;

/**
 * USB devices attached through Robolectric's UsbManager. The device stand-in answers from what it is
 * sent: KA feature reports (version 1.144; sample code 19, 96 kHz; DAC state: volume 60, max 100; the set
 * reports kept in sets), the HID report descriptor (64-byte reports), and a Bluetrum GUID frame (0x0B) with its acknowledgement (0x8B).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UsbFamiliesTest.Device.class)
public class UsbFamiliesTest {
    /**
     * Hex of at most the first 12 bytes of each OUT bulk write, in order. It is a synchronized
     * list, so appends from other threads and reads from the test thread are serialized.
     */
    static final List<String> out = Collections.synchronizedList(new ArrayList<>());
    /**
     * Answers waiting for IN bulk reads, handed out first in, first out. When the queue is empty
     * the read returns -1.
     */
    static final LinkedBlockingQueue<byte[]> in = new LinkedBlockingQueue<>();
    /**
     * Hex of the first seven bytes of every control transfer whose request type is 0x43.
     */
    static final List<String> sets = Collections.synchronizedList(new ArrayList<>());

    @Implements(UsbDeviceConnection.class)
    public static class Device extends ShadowUsbDeviceConnection {
        /**
         * Answers by request type. The report descriptor read is copied into b, and a 0x21/0x22
         * request with value 3 queues an eight-byte answer for the next bulk read. For 0xC3 reads,
         * b[2] picks which reply values go into bytes 3 and 4, and 0x43 writes are logged.
         */
        @Implementation
        protected int controlTransfer(int type, int req, int val, int idx, byte[] b, int len, int to) {
            if (type == 0x81 && req == 6 && val == 0x2200) {   // the interface's report descriptor
                byte[] d = {0x75, 8, (byte) 0x95, 0x40, (byte) 0x81, 2, (byte) 0x91, 2};
                System.arraycopy(d, 0, b, 0, d.length);
                return d.length;
            }
            if (type == 0x21 && req == 0x22 && val == 3) in.add(new byte[]{(byte) 0xBE, 0x50, 0, 3, 0, 0, 0, 0});
            // Only bytes 3 and 4 are written, so the bytes the caller set, including the selector
            // in b[2], stay in the answer.
            if (type == 0xC3 && b[2] == (byte) 0xA0) { b[3] = 1; b[4] = (byte) 0x90; }
            if (type == 0xC3 && b[2] == (byte) 0xA1) b[3] = 19;
            if (type == 0xC3 && b[2] == (byte) 0xA2) { b[3] = 60; b[4] = 100; }
            // Only seven bytes are kept, so the expected set reports compare on their head only.
            if (type == 0x43) sets.add(hex(Arrays.copyOf(b, 7)));
            // Every request not answered above also returns len, including the SET_IDLE with no
            // data stage that the last test sends.
            return len;
        }

        /**
         * OUT writes are logged and may queue one answer chosen from the frame's first bytes; IN
         * reads pop that queue. Answers are queued, not returned, so the code under test only sees
         * them when it reads after writing.
         */
        @Implementation
        protected int bulkTransfer(UsbEndpoint ep, byte[] b, int len, int to) {
            if (ep.getDirection() == UsbConstants.USB_DIR_OUT) {
                // Logging is cut to 12 bytes, which is why a 4096-byte run of zeros later compares
                // as 24 zero digits.
                out.add(hex(Arrays.copyOf(b, Math.min(len, 12))));
                if (len > 3 && b[3] == 0x0B) in.add(new byte[]{(byte) 0xAB, 'G', 'M', (byte) 0x8B});
                // Echoes b[12] + 1 in byte 5 of the answer, so 0 becomes 1. The len > 12 check
                // keeps the b[12] read inside the frame.
                if (len > 12 && b[0] == (byte) 0xBE && b[1] == 0x62) in.add(new byte[]{(byte) 0xBE, 0x62, 0, 3, 0x60, (byte) (b[12] + 1), 0, 0});
                if (len > 3 && b[0] == (byte) 0xBE && b[1] == 0x61) in.add(new byte[]{(byte) 0xBE, 0x61, 0, 1, 0, 0});
                if (len > 3 && b[0] == (byte) 0xBE && b[1] == 0x50) in.add(new byte[]{(byte) 0xBE, 0x60, 0, 6, 1, 0, 0, 0x10, 0, 0, 0});
                if (len >= 12 && b[1] == 1 && (b[0] == 0x10 || b[0] == 0x20 || b[0] == 0x21 || b[0] == 0x24))
                    writeIncomingData(Arrays.copyOf(new byte[]{b[0]}, 64));   // bulk updater: its command's low byte
                return len;
            }
            // Copies the oldest answer to the front of b, which assumes b is at least as long as
            // that answer.
            byte[] r = in.poll();
            if (r == null) return -1;
            System.arraycopy(r, 0, b, 0, r.length);
            return r.length;
        }
    }


    /** A granted HID device (interface 0, interrupt endpoints IN 0x81 / OUT 0x01 of 64 bytes). */
    private static UsbDevice attach(int type, String product) {
        // Device class 0 leaves the interface's class 3 to mark the device as HID. Endpoint type 3
        // is UsbConstants' interrupt type.
        return attach(0x2972, type, 0, 3, 3, product);
    }

    /** A granted device of the given class with one interface (class itf, endpoints of type ep). */
    private static UsbDevice attach(int vendor, int type, int cls, int itf, int ep, String product) {
        UsbInterface hid = new UsbInterface(0, 0, "hid", itf, 0, 0);
        // Address 0x81 has the direction bit set and reads as IN, while 0x01 reads as OUT;
        // bulkTransfer tells them apart through getDirection.
        hid.setEndpoints(new UsbEndpoint[]{new UsbEndpoint(0x81, ep, 64, 1), new UsbEndpoint(0x01, ep, 64, 1)});
        UsbConfiguration cfg = new UsbConfiguration(1, "c", 0, 0);
        cfg.setInterfaces(new UsbInterface[]{hid});
        // Every device gets the same path, which the HID test later passes as deviceId.
        UsbDevice d = new UsbDevice.Builder("/dev/bus/usb/001/002", vendor, type, cls, 0, 0, "FiiO", product, "1",
                new UsbConfiguration[]{cfg}, "s", false, false, false, false, false).build(new IUsbSerialReader.Default());
        // The true flag registers the device with permission already granted.
        shadowOf((UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(d, true);
        return d;
    }

    /**
     * Each round sleeps 150 ms so other threads can run, then runs everything queued on the main
     * looper. Six rounds, for example, wait at least 900 ms.
     */
    private static void settle(int rounds) throws Exception {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(150);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void ka3AudioTabShowsVolumeAndOpensFilter() throws Exception {
        Activity a = Robolectric.buildActivity(Ka3ControlActivity.class, new Intent().putExtra("device", attach(101, "KA3"))).setup().get();
        settle(4);
        a.findViewById(R.id.ll_audio).performClick();
        settle(6);
        // 60 is the volume that the 0xA2 read answers with.
        assertEquals("60", ((TextView) a.findViewById(R.id.tv_ka3_volume_value)).getText().toString());
        a.findViewById(R.id.rl_filter).performClick();
        assertEquals(Ka3FilterActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.ll_explain).performClick();
        // The KA3 screen is finished before the KA2 device is attached and its screen opened in
        // the same test.
        a.finish();
        Activity ka2 = Robolectric.buildActivity(com.telrizo.controlmoduel.model.ka2.ui.Ka2ControlActivity.class,
                new Intent().putExtra("device", attach(103, "KA2"))).setup().get();
        settle(4);
        ka2.findViewById(R.id.ll_audio).performClick();
        settle(4);
        ka2.findViewById(R.id.rl_filter).performClick();
        assertEquals("com.telrizo.controlmoduel.model.ka2.ui.Ka2FilterActivity", shadowOf(ka2).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ka17StateAndAudioTabsReadTheDevice() throws Exception {
        Activity a = Robolectric.buildActivity(com.telrizo.controlmoduel.model.ka17.ui.Ka17ControlActivity.class,
                new Intent().putExtra("device", attach(108, "FiiO KA17"))).setup().get();
        settle(6);
        // Version and rate come from the 0xA0 and 0xA1 answers and are shown without any tab
        // click.
        assertEquals("1.144", ((TextView) a.findViewById(R.id.tv_version)).getText().toString());
        assertEquals("96kHz", ((TextView) a.findViewById(R.id.tv_sample)).getText().toString());
        a.findViewById(R.id.ll_audio).performClick();
        settle(6);
        assertEquals("60", ((TextView) a.findViewById(R.id.tv_volume_value)).getText().toString());
    }

    @Test
    public void q11StateTabShowsVolumeAndRate() throws Exception {
        var a = Robolectric.buildActivity(com.telrizo.controlmoduel.model.q11.ui.Q11ControlActivity.class,
                new Intent().putExtra("device", attach(0x11, "FiiO Q11"))).setup().get();
        settle(6);
        // The first fragment is taken as the state page, and its bar and text are read as fields.
        var state = (q11fragment.Q11StateFragment) a.fragments.get(0);
        assertEquals(60, state.volumeBar.getProgress());
        assertEquals("96kHz", state.sampleText.getText().toString());
    }

    @Test
    public void ka19PresetIsSentWithEqOn() throws Exception {
        var a = Robolectric.buildActivity(com.telrizo.controlmoduel.model.ka19.ui.Ka19ControlActivity.class,
                new Intent().putExtra("device", attach(0x19, "FiiO KA19"))).setup().get();
        settle(4);
        a.findViewById(R.id.ll_eq).performClick();
        settle(1);
        // Marked pressed before the click, as a finger press would leave it.
        a.binding.eqSwitch.setPressed(true);
        a.binding.eqSwitch.performClick();
        ((android.widget.RadioGroup) a.findViewById(R.id.rg_eq)).getChildAt(2).performClick();
        settle(2);
        // Both set reports must appear, in any order among the other sets.
        assertTrue(sets.toString(), sets.containsAll(List.of("C7A51A01000000", "C7A50A02000000")));
    }

    @Test
    public void ka19RecreatedShowsOneStatePage() throws Exception {
        var c = Robolectric.buildActivity(com.telrizo.controlmoduel.model.ka19.ui.Ka19ControlActivity.class,
                new Intent().putExtra("device", attach(0x19, "FiiO KA19"))).setup();
        settle(4);
        c.recreate();                                         // e.g. a rotation
        settle(4);
        // Exactly one fragment must exist after recreation, so the state page is not added again
        // on top of the restored one.
        assertEquals(1, c.get().getSupportFragmentManager().getFragments().size());
    }

    /** Starts otaType on a resumed activity with the file's bytes through the host's startOta; answers the OTA events. */
    private static List<Object> startOta(String otaType, File file, List<Object> answer) {
        // Cleared so out holds only the frames of this run, starting at index 0.
        out.clear();
        Robolectric.buildActivity(Activity.class).setup();   // the engine works on the resumed activity
        DartExecutor dart = FlutterEngineCache.getInstance().get("flutter_boost_default_engine").getDartExecutor();
        List<Object> events = Collections.synchronizedList(new ArrayList<>());
        // Each message the host sends on the OTA event channel is recorded in events. The listen
        // call that follows asks the host to start sending.
        dart.dartHandlers.put("com.telrizo.control/ota_event", (c, r) -> events.add(c.arguments));
        dart.handleMessageFromDart("com.telrizo.control/ota_event", new MethodCall("listen", null), null);
        OtaRequest req = new OtaRequest();
        req.deviceType = 1L;
        req.otaPath = file.getPath();
        req.otaType = otaType;
        String startOta = "dev.flutter.pigeon.flutter_module.ScUsbOtaHostApi.startOta";
        // The result is collected in answer: success adds its value, error its code, and
        // notImplemented a marker. The method returns at once, and events fill as later settle
        // rounds run.
        dart.handleMessageFromDart(startOta, new MethodCall(startOta, new ArrayList<>(List.of(req))), new io.flutter.plugin.common.MethodChannel.Result() {
            public void success(Object result) { answer.add(result); }
            public void error(String c, String m, Object d) { answer.add(c); }
            public void notImplemented() { answer.add("notImplemented"); }
        });
        return events;
    }

    @Test
    public void hostStartOtaRunsTheBluetrumUsbUpgrade() throws Exception {
        File fot = File.createTempFile("fot", ".fot");
        // A 256-byte image of zeros.
        Files.write(fot.toPath(), new byte[256]);
        attach(0x4000, "DAC");
        List<Object> answer = new ArrayList<>();
        List<Object> events = startOta("BLUETRUM_USB", fot, answer);
        // Polls for up to 50 rounds until two events have arrived.
        for (int i = 0; i < 50 && events.size() < 2; i++) settle(1);
        // startOta answered success once, with a one-element list holding null.
        assertEquals(Arrays.asList(Collections.singletonList(null)), answer);
        // start frame (type 9), GUID frame (0x0B, image bytes 36..51), then the first command 0x91
        assertEquals("AB474D0907CCAA55EE1219E4", out.get(0));
        // The GUID frame and first command may follow other writes, so only their presence is
        // checked.
        assertTrue(out.toString(), out.containsAll(List.of("AB474D0B1000000000000000", "AB474D090391000100000000")));
        // The 0.0f must be a Float, because the map only equals one whose value has the same boxed
        // type.
        assertEquals(Map.of("status", "installing", "progress", 0.0f, "canStop", false), events.get(1));
    }

    @Test
    public void firmwareReaderGivenAPathReadsThatFile() throws Exception {
        File fot = File.createTempFile("fot", ".fot");
        Files.write(fot.toPath(), new byte[]{1, 2, 3, 4, 5});
        // {3, 4} are the file's third and fourth bytes, so readBytes(2) starts two bytes in and
        // returns two bytes.
        assertArrayEquals(new byte[]{3, 4}, new app.bridge.FirmwareReader(-1, fot.getPath(), 5, 0, 20, 2).readBytes(2));
    }

    @Test
    public void hostStartOtaBurnsTheBesUsbImage() throws Exception {
        File bin = File.createTempFile("ota", ".bin");
        Files.write(bin.toPath(), new byte[5000]);
        attach(0xBE57, 0x101, 2, 10, 2, "BES");   // a CDC device in download mode, bulk endpoints
        List<Object> events = startOta("BES_USB", bin, new ArrayList<>());
        // Polls for up to 60 rounds until three events have arrived.
        for (int i = 0; i < 60 && events.size() < 3; i++) settle(1);
        // handshake answer, burn info (address 0, 5000 bytes, sector 0x1000), then sector 0's header and data
        assertEquals(out.toString(), List.of("BE500000F1", "BE61010C0000000088130000"), out.subList(0, 2));
        // The header carries the 0xBE 0x62 prefix that the shadow answers. The data written right
        // after it is logged as 12 zero bytes.
        assertTrue(out.toString(), out.get(2).startsWith("BE62020C00100000") && out.get(3).equals("000000000000000000000000"));
        // 0.5 matches one of the two 0x1000-byte sectors that 5000 bytes span.
        assertEquals(Map.of("status", "installing", "progress", 0.5f, "canStop", false), events.get(1));
        // Keeps settling, up to 60 more rounds, until the success event arrives.
        for (int i = 0; i < 60 && !events.contains(Map.of("status", "success", "canStop", false)); i++) settle(1);
        assertTrue(events.toString(), events.contains(Map.of("status", "success", "canStop", false)));
    }

    @Test
    public void hostStartOtaSendsTheKtMicroHandshake() throws Exception {
        File bin = File.createTempFile("ktm", ".bin");
        attach(0x3302, 0x1213, 2, 10, 2, "KT");   // a CDC device, bulk endpoints
        startOta("KTMICRO_USB", bin, new ArrayList<>());
        for (int i = 0; i < 30 && !out.contains("1E4B544D"); i++) {   // the system's answer to its permission request
            settle(1);
            // Each round repeats the permission broadcast, limited to this package by setPackage,
            // until the handshake frame is in out.
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent("usb.upgrade.USB_PERMISSION").setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        }
        assertTrue(out.toString(), out.contains("1E4B544D"));
        String release = "dev.flutter.pigeon.flutter_module.ScUsbOtaHostApi.releaseOta";   // stops its reader
        FlutterEngineCache.getInstance().get("flutter_boost_default_engine").getDartExecutor()
                .handleMessageFromDart(release, new MethodCall(release, new ArrayList<>()), null);
    }

    @Test
    public void ktMicroSendsTheLastChunkOfAWholeKilobyteImage() throws Exception {
        File bin = File.createTempFile("ktm", ".bin");
        Files.write(bin.toPath(), new byte[2048]);
        usb.upgrade.SerialUpgrader up = new usb.upgrade.SerialUpgrader(RuntimeEnvironment.getApplication(), null, bin.getPath());
        // Set directly to the second kilobyte, so the next run sends the file's last 1024 bytes.
        up.offset = 1024;   // after the first chunk
        // The port records every write, and its read always returns 0 bytes.
        List<byte[]> sent = new ArrayList<>();
        com.hoho.android.usbserial.driver.UsbSerialPort port = new com.hoho.android.usbserial.driver.UsbSerialPort() {
            public void write(byte[] b, int t) { sent.add(b); }
            public int read(byte[] b, int t) { return 0; }
        };
        new app.camera.bridge.DispatchRunnable(up, 6, port).run();   // the file's last 1024 bytes
        new app.camera.bridge.DispatchRunnable(up, 6, port).run();   // then 0xFF padding
        assertEquals(2, sent.size());
        // Each run moves offset on by 1024, so 1024 plus two runs gives 3072, past the file's 2048
        // bytes.
        assertEquals(3072, up.offset);
    }

    @Test
    public void hostStartOtaFailsABulkImageWhoseSegmentTableIsCut() throws Exception {
        File bin = File.createTempFile("bulk", ".bin");
        byte[] image = new byte[64];   // three segments of 16 bytes announced; the third's entry lies past the end
        image[28] = 3;
        image[0x28] = 16;
        image[0x38] = 16;
        Files.write(bin.toPath(), image);
        attach(0x5350, 1, 0xFF, 0xFF, 2, "DAC");   // a vendor-class device, bulk endpoints
        List<Object> events = startOta("SPRINT_USB", bin, new ArrayList<>());
        // Waits at most 40 rounds until any event's text mentions failed or success.
        for (int i = 0; i < 40 && !events.toString().matches(".*(failed|success).*"); i++) settle(1);
        // The last event must be the failure, and it has no progress key.
        assertEquals(events.toString(), Map.of("status", "failed", "canStop", false), events.get(events.size() - 1));
        assertEquals(out.toString(), List.of("100101000000000000000000"), out);   // the handshake only: nothing flashed, no reset
    }

    @Test
    public void hidControlTransferWithoutDataAnswersItsResult() throws Exception {
        attach(0x4000, "DAC");
        DartExecutor dart = FlutterEngineCache.getInstance().get("flutter_boost_default_engine").getDartExecutor();
        List<Object> answer = new ArrayList<>();
        MethodChannel.Result result = new MethodChannel.Result() {
            public void success(Object r) { answer.add(r); }
            public void error(String c, String m, Object d) { answer.add(c + ": " + m); }
            public void notImplemented() { answer.add("notImplemented"); }
        };
        // Opens a session by the path that attach gives every device; the answer's sessionId is
        // used by the next call.
        dart.handleMessageFromDart("flutter_usb_hid_lib/methods", new MethodCall("openSession",
                Map.of("deviceId", "/dev/bus/usb/001/002", "autoReadEnabled", false)), result);
        settle(1);
        // answer.get(0) must be a map holding sessionId, so the open has to succeed before the
        // transfer is sent.
        Object session = ((Map<?, ?>) answer.get(0)).get("sessionId");
        dart.handleMessageFromDart("flutter_usb_hid_lib/methods", new MethodCall("controlTransfer",   // SET_IDLE: no data stage
                Map.of("sessionId", session, "requestType", 0x21, "request", 0x0A, "value", 0, "index", 0)), result);
        settle(1);
        Object done = answer.get(1);
        // The shadow returns len for this request, and the channel must report success even though
        // no data moves.
        assertTrue(answer.toString(), done instanceof Map && Boolean.TRUE.equals(((Map<?, ?>) done).get("success")));
    }
}
