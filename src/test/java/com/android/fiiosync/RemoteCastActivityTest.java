/*
 * Drives the remote control screen against a loopback TCP server that plays the player. The screen
 * connects to the server's port, and the command each button sends is read back and checked.
 */
package com.android.fiiosync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.os.SystemClock;

import com.android.fiiosync.ui.RemoteCastActivity;
import com.android.screensync_lib.SyncSocket;
import com.android.screensync_lib.entity.ReceiveData;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import remote.RemoteDevice;

@RunWith(RobolectricTestRunner.class)
public class RemoteCastActivityTest {
    @Test
    public void keyPressSendsItsCommandToThePlayer() throws Exception {
        // Port 0 picks a free port, with a backlog of 1 and a loopback-only bind. The 5 s timeouts
        // make a missed connection fail instead of hanging.
        try (ServerSocket player = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            player.setSoTimeout(5000);
            // This static must be set before the activity is built, since the screen connects
            // during setup.
            RemoteDevice.port = player.getLocalPort();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemoteCastActivity.class)
                    .putExtra("extra_target_ip", "127.0.0.1");
            RemoteCastActivity activity = Robolectric.buildActivity(RemoteCastActivity.class, intent).setup().get();
            // Runs the main looper's queued work so the connection attempt starts before accept
            // waits.
            shadowOf(Looper.getMainLooper()).idle();
            SyncSocket peer = new SyncSocket(player.accept());
            peer.socket.setSoTimeout(5000);
            // Polls for up to 5 s because the session reports connected from another thread.
            long end = SystemClock.uptimeMillis() + 5000;
            while (!activity.remoteSession.isConnected() && SystemClock.uptimeMillis() < end) Thread.sleep(10);
            assertTrue(activity.remoteSession.isConnected());

            // A play click must send main command 1 with body "85".
            activity.findViewById(R.id.rl_play).performClick();
            ReceiveData command = peer.read();
            assertEquals(1, command.getHeader().getMainCmd());
            assertEquals("85", command.getSendBody());
            // Volume up reacts to a touch down rather than a click, and must send main command 2
            // with body "24,0".
            activity.findViewById(R.id.ib_volume_up).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            command = peer.read();
            assertEquals(2, command.getHeader().getMainCmd());
            assertEquals("24,0", command.getSendBody());
            activity.findViewById(R.id.iv_back).performClick();
            assertTrue(activity.isFinishing());
            activity.onDestroy();
            // Once onDestroy has run, a read of -1 shows that the screen closed its end of the
            // socket.
            assertEquals(-1, peer.socket.getInputStream().read());
            peer.close();
        }
    }
}
