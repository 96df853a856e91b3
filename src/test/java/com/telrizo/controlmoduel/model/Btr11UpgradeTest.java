/*
 * Drives the BTR11 local-file upgrade end to end under Robolectric. Two identical files are
 * written to the app's external files directory, and the test picks the second from the list and
 * starts the update. A BesDevice then answers the app's frames until the success text appears. The
 * test finally checks that every image byte arrived in order and that the progress bar stands at
 * 100.
 */
package com.telrizo.controlmoduel.model;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.selviro.ai.Tap;
import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.model.btr11.ui.Btr11Activity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** BTR11 (type 33): a local firmware file chosen in the list goes to the device in the BES OTA steps over RFCOMM, progress on screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h640dp")   // the file list lies below the toolbar, version rows and buttons
public class Btr11UpgradeTest {
    @Test
    public void localFileUploadsOverRfcommWithProgress() throws Exception {
        // The intent carries only the "device" extra; the same address is later used to build the
        // BesDevice.
        Intent i = new Intent().putExtra("device", BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"));
        Btr11Activity a = Robolectric.buildActivity(Btr11Activity.class, i).setup().get();
        byte[] image = new byte[600];
        // The cast wraps, so the 600 bytes repeat 0..255, and any chunk that is lost, repeated or
        // out of order shows up in the final array compare.
        for (int k = 0; k < image.length; k++) image[k] = (byte) k;
        Files.write(new File(a.getExternalFilesDir(null), "btr11.bin").toPath(), image);
        // Two files give the list at least two rows, so the second one can be picked.
        Files.write(new File(a.getExternalFilesDir(null), "copy.bin").toPath(), image);
        a.findViewById(R.id.btn_local_update).performClick();
        // The list fills off the main thread, so this polls up to 50 times, 10 ms apart, idling
        // the main looper each time so posted adapter updates land.
        for (int k = 0; k < 50 && a.binding.rvChooseList.getChildCount() < 2; k++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View second = a.binding.rvChooseList.getChildAt(1);
        Tap.at(second);   // a finger picks the second file (a list-tall row hid it)
        shadowOf(Looper.getMainLooper()).idle();
        // The picked row's file name must now show as the new version.
        assertEquals(((TextView) second.findViewById(R.id.tv_file_name)).getText().toString(), a.binding.tvNewVersion.getText().toString());
        a.findViewById(R.id.btn_update).performClick();
        BesDevice device = new BesDevice("00:11:22:33:44:55");
        String done = a.getString(R.string.ota_upgrade_success);
        // Each round of up to 300, roughly 3 s in total, idles the main looper and then answers
        // whatever frames the app has written. The loop stops as soon as the progress text equals
        // the success string.
        for (int k = 0; k < 300 && !done.equals(a.progressText.getText().toString()); k++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            device.answer();
        }
        // Only type-4 chunks feed received, so this shows the data packets together carried the
        // whole image in order.
        assertArrayEquals(image, device.received.toByteArray());
        assertEquals(100, a.progressBar.getProgress());
        assertEquals(done, a.progressText.getText().toString());
    }
}
