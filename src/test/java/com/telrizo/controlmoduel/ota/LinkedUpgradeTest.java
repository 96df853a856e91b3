/*
 * Robolectric tests of the linked-device firmware upgrade screen, driven through its chooser
 * fragment either to a local file in Downloads or to an online version served by a local
 * UpdateServer. The local-file tests share one setup helper that records every call the screen
 * makes on the host's device-linked channel, so assertions can check the exact order of those
 * calls. The online test polls the main looper with short sleeps because the server's answer
 * arrives on another thread.
 */
package com.telrizo.controlmoduel.ota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.ota.ui.LinkedUpgradeActivity;

import io.flutter.embedding.engine.FlutterEngineCache;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class LinkedUpgradeTest {
    /**
     * Order matters here. The channel handler and storage permissions are set up before the
     * activity is built, and the empty linked.bin exists before the list is read, so it is the
     * list's only entry, at position 0. The controller is returned so a caller can still drive the
     * lifecycle.
     */
    private ActivityController<LinkedUpgradeActivity> pickLocalFile(List<Object> host) throws Exception {
        // Each call the screen makes on this channel is stored as "method:arguments", for example
        // "btOtaState:2".
        FlutterEngineCache.getInstance().get("flutter_boost_default_engine").getDartExecutor().dartHandlers
                .put("com.telrizo.control/device_linked_channel", (c, r) -> host.add(c.method + ":" + c.arguments));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        new File(dir, "linked.bin").createNewFile();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LinkedUpgradeActivity.class)
                .putExtra("address", "00:11:22:33:44:55").putExtra("version", "1.0").putExtra("deviceType", 13);
        ActivityController<LinkedUpgradeActivity> c = Robolectric.buildActivity(LinkedUpgradeActivity.class, intent).setup();
        LinkedUpgradeActivity a = c.get();
        ((ViewGroup) a.chooseFragment.getView()).getChildAt(1).performClick();
        // Runs the pending fragment switch so localUpgradeFragment has a view to read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView files = (ListView) a.localUpgradeFragment.getView();
        files.performItemClick(null, 0, 0);
        return c;
    }

    @Test
    public void localFileUpgradeReportsItsStateToTheHost() throws Exception {
        List<Object> host = new ArrayList<>();
        pickLocalFile(host);
        // Ten seconds of looper time lets the screen's delayed start run before the dialog is
        // cancelled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        // The host must see exactly these two state calls, in this order.
        assertEquals("[btOtaState:2, btOtaState:3]", host.toString());
    }

    @Test
    public void leavingBeforeTheDelayedStartStartsNoUpgrade() throws Exception {
        // Tearing the screen down before the ten seconds pass must leave no dialog behind.
        pickLocalFile(new ArrayList<>()).pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void failedFirmwareDownloadShowsTheFailure() throws Exception {
        UpdateServer server = new UpdateServer();
        server.firmwareVersion = "1.2";
        server.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LinkedUpgradeActivity.class).putExtra("version", "1.0").putExtra("deviceType", 13);
        LinkedUpgradeActivity a = Robolectric.buildActivity(LinkedUpgradeActivity.class, intent).setup().get();
        ((ViewGroup) a.chooseFragment.getView()).getChildAt(0).performClick();
        // Polls up to 3000 × 10 ms, about 30 s, for the server's answer to raise the confirm
        // dialog.
        for (int i = 0; i < 3000 && a.confirmDialog == null; i++) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle(); }
        // Stopping the server before confirming makes the firmware download fail.
        server.stop();
        a.confirmDialog.findViewById(R.id.btn_confirm).performClick();
        String fail = a.getString(R.string.ota_upgrade_fail);
        // Same 30 s polling, now waiting for the progress text to turn into the failure string.
        for (int i = 0; i < 3000 && !fail.contentEquals(a.progressText.getText()); i++) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle(); }
        assertEquals(fail, a.progressText.getText().toString());
    }
}
