/*
 * Checks the mirroring screen under Robolectric. The tests cover start-up from intent extras with
 * the floating bubble service bound, key sends over UDP, the end of the bubble's volume repeat on
 * cancel, and the TCP command session answering the player's size and closing the screen when the
 * player leaves.
 */
package com.android.fiiosync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.android.fiiosync.service.FiiOBubbleService;
import com.android.fiiosync.ui.ScreenSyncActivity;
import com.android.screensync_lib.SyncSocket;
import com.android.screensync_lib.entity.ReceiveData;

import d2.StreamSession;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import y1.ControlSender;
import z1.ScreenSyncManager;

@RunWith(RobolectricTestRunner.class)
public class ScreenSyncActivityTest {
    @Test
    public void startsWithExtrasBindsBubbleShowsNameAndSendsKeys() throws Exception {
        // The overlay permission is granted so the bubble service can show its view.
        ShadowSettings.setCanDrawOverlays(true);
        Application app = RuntimeEnvironment.getApplication();
        // The service is created and started with flags 0 and startId 1 before the activity
        // exists.
        FiiOBubbleService service = Robolectric.buildService(FiiOBubbleService.class).create().startCommand(0, 1).get();
        // Binding to this component returns this instance's binder, so the activity must end up
        // holding this exact service object.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FiiOBubbleService.class), service.onBind(null));
        try (DatagramSocket player = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            player.setSoTimeout(5000);
            // Key datagrams from ControlSender go to this loopback socket.
            ControlSender.port = player.getLocalPort();
            // Port 0 makes the stream session's server take a free port, which the third test
            // reads back through session.server.
            StreamSession.port = 0;
            Intent intent = new Intent(app, ScreenSyncActivity.class).putExtra("extra_target_ip", "127.0.0.1")
                    .putExtra("extra_device_name", "FiiO R7").putExtra("extra_is_cast_package", true);
            ScreenSyncActivity activity = Robolectric.buildActivity(ScreenSyncActivity.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.isCastPackage);
            assertSame(service, activity.bubbleService);

            // A bubble click opens a panel dialog titled with the device name from the extras.
            service.bubbleView.performClick();
            Dialog panel = ShadowDialog.getLatestDialog();
            assertEquals("FiiO R7", ((TextView) panel.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
            panel.findViewById(R.id.ib_play_pause).performClick();
            // This waits up to 5 s for the datagram sent by the play/pause click.
            DatagramPacket packet = new DatagramPacket(new byte[256], 256);
            player.receive(packet);
            String json = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
            // The JSON text is passed as the assertion message, so a failure shows what was
            // actually sent.
            assertTrue(json, json.contains("\"keyCode\":85") && json.contains("\"type\":0"));
        }
    }

    @Test
    public void cancelledVolumePressStopsRepeating() {
        FiiOBubbleService service = Robolectric.buildService(FiiOBubbleService.class).create().get();
        View minus = new View(RuntimeEnvironment.getApplication());
        minus.setId(R.id.ib_vol_minus);
        // The down press starts a repeat through handler message 1, and the cancel must remove it.
        service.onTouch(minus, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        service.onTouch(minus, MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        // One second of looper time is idled, so any repeat still scheduled would have been posted
        // again by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(service.handler.hasMessages(1));
    }

    @Test
    public void playerSizeCommandIsAnsweredAndPlayerLeavingClosesTheScreen() throws Exception {
        StreamSession.port = 0;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScreenSyncActivity.class).putExtra("extra_target_ip", "127.0.0.1");
        ScreenSyncActivity activity = Robolectric.buildActivity(ScreenSyncActivity.class, intent).setup().visible().get();
        // Robolectric's fake holder does not create a surface itself, so surfaceCreated is called
        // by hand to start mirroring.
        shadowOf(activity.surfaceView).getFakeSurfaceHolder().getCallbacks().forEach(c -> c.surfaceCreated(null));
        StreamSession session = ScreenSyncManager.ScreenSyncManagerHolder.INSTANCE.session;
        // Polls for up to 5 s, because the session's server socket is opened off the main thread.
        for (int i = 0; i < 500 && (session.server == null || session.server.isClosed()); i++) Thread.sleep(10);
        SyncSocket player = new SyncSocket(new Socket(InetAddress.getLoopbackAddress(), session.server.getLocalPort()));
        player.socket.setSoTimeout(5000);
        // The player sends command 112 with its size, and the screen must reply with 111 echoing
        // "1080,2400".
        player.write(112, 1, "1080,2400", null);
        ReceiveData reply = player.read();
        assertEquals(111, reply.getHeader().getMainCmd());
        assertEquals("1080,2400", reply.getSendBody());
        // Idling runs the size update posted to the main thread, after which the video size is
        // set.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1080, activity.videoWidth);
        assertEquals(2400, activity.videoHeight);
        player.close();
        // Closing the player's socket must lead the session to finish the screen. Each round idles
        // the looper, because the finish arrives as posted main-thread work.
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle(); }
        assertTrue(activity.isFinishing());
    }
}
