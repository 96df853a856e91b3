package com.telrizo.controlmoduel.model;

import static com.telrizo.controlmoduel.model.Frames.hex;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.*;
import android.net.Uri;
import android.os.Looper;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.base.activity.QccUsbUpgradeActivity;
import com.telrizo.controlmoduel.model.bt11usb.v_after_109.activity.Bt11Usb110Activity;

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

/**
 * The QCC USB upgrade screen with a local file, on a BT11 stand-in that answers the VM upgrade requests it is sent
 * (input report 6): connect, version (1.0.100), sync (echoing the keys), abort, start, 249 bytes asked per data packet until
 * the last, validation, transfer complete, commit, complete.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = QccUsbUpgradeTest.Device.class)
public class QccUsbUpgradeTest {
    static final List<String> data = Collections.synchronizedList(new ArrayList<>());
    static final LinkedBlockingQueue<byte[]> in = new LinkedBlockingQueue<>();

    static void answer(int cmd, int... payload) {
        byte[] r = new byte[5 + payload.length];
        r[0] = 6;
        r[2] = (byte) cmd;
        r[4] = (byte) payload.length;
        for (int i = 0; i < payload.length; i++) r[5 + i] = (byte) payload[i];
        in.add(r);
    }

    @Implements(UsbDeviceConnection.class)
    public static class Device extends ShadowUsbDeviceConnection {
        @Implementation
        protected int controlTransfer(int type, int req, int val, int idx, byte[] b, int len, int to) {
            if (req == 6 && val == 0x2200) {   // report descriptor: feature report 3 of 64 bytes, output report 5 of 256
                byte[] d = {(byte) 0x85, 3, 0x75, 8, (byte) 0x95, 63, (byte) 0xB1, 2, (byte) 0x85, 5, (byte) 0x96, (byte) 255, 0, (byte) 0x91, 2};
                System.arraycopy(d, 0, b, 0, d.length);
                return d.length;
            }
            if (type == 0x21 && req == 9 && b[0] == 3 && b[2] == 2) answer(2);
            return len;
        }

        @Implementation
        protected int bulkTransfer(UsbEndpoint ep, byte[] b, int len, int to) {
            if (ep.getDirection() == UsbConstants.USB_DIR_IN) {
                byte[] r = in.poll();
                if (r == null) return -1;
                System.arraycopy(r, 0, b, 0, r.length);
                return r.length;
            }
            if (len < 6 || b[0] != 5) return len;
            switch (b[2]) {
                case 25: answer(26, 0, 1, 0, 100); break;
                case 19: answer(20, 0, b[5], b[6], b[7], b[8]); break;
                case 7: answer(8); break;
                case 1: answer(2); break;
                case 4: data.add(hex(Arrays.copyOf(b, 8)));
                    if (b[5] == 1) break;
                case 21: answer(3, 0, 0, 0, 249); break;
                case 22: answer(11); break;
                case 12: answer(15); break;
                case 16: answer(18); break;
            }
            return len;
        }
    }

    private static void waitFor(QccUsbUpgradeActivity a, String text) throws Exception {
        for (int i = 0; i < 80 && !a.progressText.getText().toString().equals(text); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(text, a.progressText.getText().toString());
    }

    @Test
    public void localFileGoesOutAsAskedAndTheScreenShowsProgressAndSuccess() throws Exception {
        File bin = File.createTempFile("bt11", ".bin");
        byte[] image = new byte[600];
        for (int i = 0; i < image.length; i++) image[i] = (byte) i;
        Files.write(bin.toPath(), image);
        attach();
        // as the BT11 USB screens start it for a chosen file
        var screen = Robolectric.buildActivity(QccUsbUpgradeActivity.class,
                new Intent().putExtra("upgrade_mode", 1).setData(Uri.fromFile(bin))).setup();
        QccUsbUpgradeActivity a = screen.get();
        waitFor(a, a.getString(R.string.ota_upgrading) + "99.0 %");
        // DATA (4): length, last-chunk flag, then the file's bytes from where the last packet ended
        assertEquals(List.of("05FD0400FA000001", "05FD0400FA00F9FA", "056A04006701F2F3"), data);
        waitFor(a, "Upgrade succeeded");
        assertTrue(a.engine.dialog.isShowing());   // the engine's notice that the device reboots
        assertEquals(100, a.progressBar.getProgress());
        screen.destroy();   // releases the engine
    }

    /** A granted BT11 (USB) of descriptor version 2: HID interface 1, interrupt endpoints IN 0x81 / OUT 0x01 of 64 bytes. */
    private static UsbDevice attach() {
        UsbInterface hid = new UsbInterface(1, 0, "hid", 3, 0, 0);
        hid.setEndpoints(new UsbEndpoint[]{new UsbEndpoint(0x81, 3, 64, 1), new UsbEndpoint(0x01, 3, 64, 1)});
        UsbConfiguration cfg = new UsbConfiguration(1, "c", 0, 0);
        cfg.setInterfaces(new UsbInterface[]{hid});
        UsbDevice d = new UsbDevice.Builder("/dev/bus/usb/001/003", 0x2972, 0x30, 0, 0, 0, "FiiO", "BT11", "2",
                new UsbConfiguration[]{cfg}, "s", false, false, false, false, false).build(new IUsbSerialReader.Default());
        shadowOf((UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(d, true);
        return d;
    }

    @Test
    public void versionCheckAsksTheDeviceForItsVersion() throws Exception {
        server.UpdateServer fw = new server.UpdateServer();
        fw.firmwareVersion = "1.0.101";   // newer than the device's 1.0.100, older than its descriptor's 2
        fw.start();
        var a = Robolectric.buildActivity(com.telrizo.controlmoduel.model.bt11usb.Bt11VerCheckActivity.class,
                new Intent().putExtra("device", attach())).setup().get();
        for (int i = 0; i < 50 && shadowOf(a).peekNextStartedActivity() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the device answers 1.0.100: the v_after_109 screen, whose menu checks that version for newer firmware
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Bt11Usb110Activity.class.getName(), next.getComponent().getClassName());
        var c = Robolectric.buildActivity(Bt11Usb110Activity.class, next).setup();
        var s = c.get();
        assertEquals("1.0.100", ((android.widget.TextView) s.findViewById(R.id.tv_version)).getText().toString());   // not the descriptor's 2
        s.binding.btnMenu.performClick();
        for (int i = 0; i < 50 && s.confirmDialog == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        fw.stop();
        assertEquals(s.getString(R.string.ota_detect_new_firmware) + " v1.0.101", ((android.widget.TextView) s.confirmDialog.getView(R.id.tv_title)).getText().toString());
        // turned: only the new page shows in the frame, not the restored one under it too
        assertEquals(1, ((android.view.ViewGroup) c.recreate().get().findViewById(R.id.frame_fragment)).getChildCount());
    }
}
