package com.telrizo.control;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import app.pigeon.OtaStatus;
import app.pigeon.OtaTarget;

import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;

import java.io.*;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.*;
import java.util.zip.CRC32;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothSocket;

/** The host's BES Bluetooth upgrade: btOtaStart with a local file, the device an RFCOMM socket stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BesBtOtaHostTest {
    @Test
    public void btOtaStartSendsTheImageAndReportsProgress() throws Exception {
        byte[] image = new byte[1000];
        for (int i = 0; i < image.length; i++) image[i] = (byte) i;
        File file = File.createTempFile("bes", ".bin");
        Files.write(file.toPath(), image);
        DartExecutor dart = FlutterEngineCache.getInstance().get("flutter_boost_default_engine").getDartExecutor();
        List<String> events = Collections.synchronizedList(new ArrayList<>());
        dart.dartHandlers.put("dev.flutter.pigeon.flutter_module.ScDeviceFlutterApi.onBtOtaStatus", (c, r) -> {
            OtaStatus s = (OtaStatus) ((List<?>) c.arguments).get(0);
            events.add(s.status + " " + s.message);
        });
        String api = "dev.flutter.pigeon.flutter_module.", address = "00:11:22:33:AA:BB";
        dart.handleMessageFromDart(api + "BesHostApi.connectByAddress", new MethodCall("", new ArrayList<>(List.of(0L, address))), null);
        OtaTarget target = new OtaTarget();
        target.otaPath = file.getPath();
        target.otaType = "BES_BT_2";
        target.deviceType = 1L;
        dart.handleMessageFromDart(api + "ScBtOtaHostApi.btOtaStart", new MethodCall("", new ArrayList<>(List.of(target))), null);

        // the device: reads each frame (type, length, payload) and answers from what it was sent
        ShadowBluetoothSocket socket = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
                .createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")));
        DataInputStream in = new DataInputStream(socket.getOutputStreamSink());
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        for (int i = 0; i < 500 && !events.contains("UPGRADE_SUCCESS null"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            while (in.available() > 0) {
                int type = in.read();
                byte[] p = new byte[in.read() | in.read() << 8];
                in.readFully(p);
                if (type == 4) received.write(p, 4, p.length - 4);
                CRC32 crc = new CRC32();
                crc.update(received.toByteArray());
                byte[] answer = type == 1 ? "2.1".getBytes() : type == 2 ? new byte[]{0, 1} : type == 4 ? Arrays.copyOf(p, 4)
                        : type == 5 ? ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt((int) crc.getValue()).array() : new byte[0];
                socket.getInputStreamFeeder().write(ByteBuffer.allocate(3 + answer.length).order(ByteOrder.LITTLE_ENDIAN)
                        .put((byte) (type | 0x80)).putShort((short) answer.length).put(answer).array());
                socket.getInputStreamFeeder().flush();
            }
        }
        assertArrayEquals(image, received.toByteArray());
        assertTrue(events.toString(), events.containsAll(List.of("START_UPGRADE null", "PROGRESS 51", "UPGRADE_SUCCESS null")));
    }
}
