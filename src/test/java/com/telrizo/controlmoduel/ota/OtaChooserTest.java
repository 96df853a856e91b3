/*
 * Robolectric tests of the firmware chooser that check what it returns to its caller for each
 * choice, without running an upgrade. The chooser helper opens the screen for device type 9 with
 * version 1.0, taps one chooser child (0 for online, 1 for local) and idles the main looper.
 * Online tests run a local UpdateServer offering 1.2 and always stop it in finally.
 */
package com.telrizo.controlmoduel.ota;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.ota.ui.OtaUpgradeActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.UpdateServer;

/** The firmware chooser the device screens open (request 153): online version or a local file. */
@RunWith(RobolectricTestRunner.class)
public class OtaChooserTest {
    /**
     * Kept so a test can end the screen's lifecycle after chooser returns.
     */
    private ActivityController<OtaUpgradeActivity> controller;

    private OtaUpgradeActivity chooser(int pick) {
        // Storage permissions come first so the local choice can list Downloads.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtaUpgradeActivity.class).putExtra("version", "1.0").putExtra("deviceType", 9);
        controller = Robolectric.buildActivity(OtaUpgradeActivity.class, intent).setup();
        OtaUpgradeActivity a = controller.get();
        ((ViewGroup) a.chooseFragment.getView()).getChildAt(pick).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    @Test
    public void onlineNewerFirmwareConfirmedReturnsItsVersion() throws Exception {
        UpdateServer server = new UpdateServer();
        server.firmwareVersion = "1.2";
        server.start();
        try {
            OtaUpgradeActivity a = chooser(0);
            // Polls up to 300 × 10 ms, about 3 s, because the version check answers off the main
            // thread.
            for (int i = 0; i < 300 && a.confirmDialog == null; i++) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle(); }
            a.confirmDialog.findViewById(R.id.btn_confirm).performClick();
            // Confirming the newer version finishes with result code 0 and the version string
            // "1.2" as an extra.
            assertEquals(0, shadowOf(a).getResultCode());
            assertEquals("1.2", shadowOf(a).getResultIntent().getStringExtra("version"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void leavingBeforeTheAnswerShowsNoDialog() throws Exception {
        UpdateServer server = new UpdateServer();
        server.firmwareVersion = "1.2";
        server.start();
        try {
            OtaUpgradeActivity a = chooser(0);
            // Destroying the screen while the version check is still pending must keep the confirm
            // dialog from appearing later.
            controller.pause().stop().destroy();
            for (int i = 0; i < 300 && a.confirmDialog == null; i++) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle(); }
            assertNull(a.confirmDialog);
        } finally {
            server.stop();
        }
    }

    @Test
    public void localFilePickedReturnsTheFile() throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        File bin = new File(dir, "fw.bin");
        // The empty fw.bin is the only file in Downloads, so it becomes item 0 of the local list.
        bin.createNewFile();
        OtaUpgradeActivity a = chooser(1);
        ((ListView) a.localUpgradeFragment.getView()).performItemClick(null, 0, 0);
        // A local pick returns result code 1 with the file's path as the intent data, and closes
        // the chooser.
        assertEquals(1, shadowOf(a).getResultCode());
        assertEquals(bin.getPath(), shadowOf(a).getResultIntent().getData().getPath());
        assertTrue(a.isFinishing());
    }
}
