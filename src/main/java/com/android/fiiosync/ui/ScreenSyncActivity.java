/*
 * Shows a remote screen on a full-screen SurfaceView and sends local touches and the Back key to
 * the remote side through the SyncController's ControlSender. onCreate reads the intent extras,
 * builds the controller, starts its receive thread and a delayed ControlTask, attaches the surface
 * callback and calls startLinker. startLinker points the sender at the target IP and starts a
 * SendThread on the shared ScreenSyncManager session. handleCommand and the disconnect and error
 * callbacks hand their work to the UI thread as tasks. The overlay permission controls the bubble
 * service: onStart starts and binds it, onStop unbinds it, and onDestroy tears everything down and
 * ends the process.
 */
package com.android.fiiosync.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.fiiosync.R;
import com.android.fiiosync.injection.ControlMessage;
import com.android.fiiosync.injection.Position;
import com.android.fiiosync.service.FiiOBubbleService;
import com.android.screensync_lib.entity.ReceiveData;

import d2.ReplyData;
import d2.SendThread;
import d2.StreamSession;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.net.DatagramSocket;

import bubble.BubbleCallback;
import y1.ControlSender;
import y1.ControlTask;
import y1.DisconnectTask;
import y1.ErrorTask;
import y1.ReceiveTask;
import y1.SurfaceCallback;
import z1.ScreenSyncManager;

public class ScreenSyncActivity extends AppCompatActivity implements SyncController.Callback {

    public static final int DEFAULT_CODE = 0;
    /**
     * Read by SyncStateListener.onDisconnect as the frame size for restarting the stream. This
     * class never assigns these fields itself.
     */
    public int videoHeight;
    public int videoWidth;
    /**
     * Added to the SurfaceView's on-screen position to form the reference point sent with each
     * touch. offsetY is used without adding the view's own y.
     */
    public int offsetX;
    public int offsetY;
    public SurfaceView surfaceView;
    public SyncController syncController;
    public FiiOBubbleService bubbleService;
    public final Handler handler = new Handler();
    public int pendingPort = -1;
    public String deviceName = "";
    /**
     * True only between onServiceConnected and either onServiceDisconnected or the unbind in
     * onStop. onStop checks it so unbindService is only called on a connection that was bound.
     */
    public boolean bound = false;
    public boolean isVisible = false;
    public boolean isCastPackage = false;
    /**
     * One connection instance, so the object given to bindService is the same one later given to
     * unbindService.
     */
    public final BubbleServiceConnection serviceConnection = new BubbleServiceConnection();
    public final SyncStateListener stateListener = new SyncStateListener();


    /**
     * Handles only main code 112 with sub code 1. The body is two comma-separated integers, so
     * "1080,2400" gives w=1080 and h=2400. Those values go to a ReceiveTask, and the reply echoes
     * them under code 111. Any other command returns null. A body with one part or non-numeric
     * parts throws while parsing.
     */
    @Override
    public ReplyData handleCommand(ReceiveData receiveData) {
        if (receiveData.getHeader().getMainCmd() == 112 &&
                receiveData.getHeader().getSubCmd() == 1) {
            String body = receiveData.getSendBody();
            String[] dataStrings = body.split(",");
            int w = Integer.parseInt(dataStrings[0]);
            int h = Integer.parseInt(dataStrings[1]);
            // runOnUiThread makes the width and height reach the ReceiveTask on the UI thread,
            // whatever thread called handleCommand.
            runOnUiThread(new ReceiveTask(this, w, h, 0));
            return new ReplyData(111, w+","+h, new byte[]{});
        }
        return null;
    }

    /**
     * Saves the bound service and sets stateListener as its callback, so the bubble can ask this
     * activity to restart streaming.
     */
    private final class BubbleServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            bubbleService = ((FiiOBubbleService.BubbleBinder) iBinder).getService();
            bubbleService.callback = stateListener;
            bound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            bubbleService = null;
            bound = false;
        }
    }

    /**
     * The callback given to the bubble service. Through it the service reaches this activity's
     * controller, the activity itself and the device name.
     */
    public final class SyncStateListener implements BubbleCallback {

        public SyncController syncController() {
            return syncController;
        }

        public ScreenSyncActivity getActivity() {
            return ScreenSyncActivity.this;
        }

        public String getDeviceName() {
            return deviceName;
        }


        /**
         * Restarts streaming: it stops the controller, then starts it again on the same surface.
         * The restart uses origin 0,0, the stored videoWidth and videoHeight, and onReady as the
         * ready callback.
         */
        @Override
        public void onDisconnect() {
            syncController.stop();
            syncController.start(new WeakReference<>(ScreenSyncActivity.this), surfaceView, 0, 0, videoWidth, videoHeight, ScreenSyncActivity.this::onReady);
        }

    }
    /**
     * Disconnect reported by the controller; a DisconnectTask with code 1 runs on the UI thread.
     */
    @Override
    public void onDisconnect() {
        runOnUiThread(new DisconnectTask(this, 1));
    }
    /**
     * Only error codes of 1 or below post an ErrorTask; higher codes are ignored here.
     */
    @Override
    public void onError(Exception e, int i) {
        e.getMessage();
        if (i <= 1){
            runOnUiThread(new ErrorTask(this, 1));
        }
    }
    /**
     * Nothing is done here when the stream is ready or when a frame arrives.
     */
    @Override
    public void onReady() {
    }
    @Override
    public void onFrameReady() {
    }
    /**
     * Does nothing without the extra_target_ip extra or without a ControlSender. Otherwise it
     * points the sender at the target and holds its wake lock. It then makes sure the
     * ScreenSyncManager singleton has a StreamSession carrying the manager's data callback. Last,
     * it starts a SendThread on that session and registers the sender's connection listener with
     * the manager.
     */
    public void startLinker() {
        String targetIp = getIntent().getStringExtra("extra_target_ip");
        if (targetIp==null) return;
            if (syncController.hasControlSender()) {
                ControlSender controlSender = syncController.controlSender;
                controlSender.targetIp = targetIp;
                // isHeld is checked so a second call does not acquire the wake lock again.
                if (!controlSender.wakeLock.isHeld()) {
                    controlSender.wakeLock.acquire();
                }
                ScreenSyncManager manager = ScreenSyncManager.ScreenSyncManagerHolder.INSTANCE;
                Looper mainLooper = this.getMainLooper();
                new Handler(mainLooper);
                // The session is created lazily and reused on later calls, so later SendThreads
                // started here share it.
                if (manager.session == null) {
                    manager.session = new StreamSession();
                }
                SyncController.Callback dataCallback = manager.dataCallback;
                if (dataCallback != null) {
                    manager.session.dataCallback = dataCallback;
                }
                StreamSession session = manager.session;
                new SendThread(session).start();
                ControlSender.ConnectionListener listener = controlSender.connectionListener;
                // The contains check keeps repeated startLinker calls from adding the same
                // listener twice.
                if (!manager.listeners.contains(listener)) {
                    manager.listeners.add(listener);
                }
            }
    }
    /**
     * When control is enabled, each down, up or move becomes a ControlMessage of type 1, sent as
     * JSON through the sender's handler with what=1. Other actions, such as a second finger going
     * down, are not forwarded. The event always continues to super, so local views still get it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (syncController != null && syncController.hasControlSender() && syncController.controlSender.controlEnabled) {
            int[] screenCoord = new int[2];
            surfaceView.getLocationOnScreen(screenCoord);
            // x adds the surface's screen x to offsetX; for example, a surface at screen x 40 with
            // offsetX 10 gives x=50.
            int x = offsetX + screenCoord[0];
            int y = offsetY;
            if (syncController.hasControlSender()) {
                ControlSender controlSender = syncController.controlSender;
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_MOVE) {
                    ControlMessage message = new ControlMessage();
                    message.type = 1;
                    message.action = event.getAction();
                    message.pointerId = event.getPointerId(0);
                    // The cast truncates, so a pressure of 0.7 is sent as 0.
                    message.pressure = (int) event.getPressure();
                    // The event coordinates are truncated to int and paired with the x,y reference
                    // computed above.
                    message.position = new Position((int) event.getX(), (int) event.getY(), x, y);
                    message.buttons = event.getActionButton();
                    // prepare runs before sendHandler is read. If the handler is still null, this
                    // touch is not sent.
                    controlSender.prepare();
                    String json = controlSender.gson.toJson(message);
                    Handler sendHandler = controlSender.sendHandler;
                    if (sendHandler != null) {
                        sendHandler.obtainMessage(1, json).sendToTarget();
                    }
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }
    /**
     * Back is consumed, so it does not close this activity. Instead it is sent to the remote side
     * as a down followed by an up. Other keys take the default path.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(syncController != null){
                syncController.sendKeyEvent(KeyEvent.ACTION_DOWN,keyCode);
                syncController.sendKeyEvent(KeyEvent.ACTION_UP,keyCode);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra returns null when the extra is absent, which replaces the empty initial
        // value.
        deviceName = getIntent().getStringExtra("extra_device_name");
        isCastPackage = getIntent().getBooleanExtra("extra_is_cast_package",false);

        // The window goes fullscreen, shows over the lock screen and dismisses the keyguard, so
        // mirroring can appear without unlocking.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setNavigationBarColor(Color.BLACK);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiOptions);
        setContentView(R.layout.activity_screen_sync);
        surfaceView = findViewById(R.id.sf_view);

        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The controller holds this activity only through a weak reference, which onDestroy
        // clears.
        syncController = new SyncController(getApplicationContext());
        syncController.activityRef = new WeakReference<>(ScreenSyncActivity.this);
        if (syncController.hasControlSender()) {
            ControlSender controlSender = syncController.controlSender;
            // The receive thread is started only if none exists yet.
            if (controlSender.receiveThread == null) {
                controlSender.receiveThread = controlSender.new ReceiveThread();
                controlSender.receiveThread.start();
            }
            // A ControlTask with code 0 runs on the sender's main handler after 500 ms. onDestroy
            // removes any post still pending.
            controlSender.mainHandler.postDelayed(new ControlTask(controlSender, 0), 500L);
        }
        surfaceView.getHolder().addCallback(new SurfaceCallback(this));
        startLinker();
        // On API 23 and later without overlay permission, this opens the settings screen for this
        // package, and onActivityResult handles the answer. Otherwise the prepare-finish broadcast
        // is sent at once.
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)){
            // The URI is "package:" followed by this app's package name.
            Uri uri = Uri.parse(texts.DialogTextUtils.newBuilder("package:").append(getPackageName()).toString());
            Intent overlay = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri);
            startActivityForResult(overlay, 0x00001001);
        } else {
            sendBroadcast(new Intent("com.telrizo.control.scrcpy.prepare.finish"));
        }
    }
    /**
     * For the overlay request, granted permission or RESULT_OK makes the sender post what=3
     * through its handler. A denial, or running below API 23, finishes the activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0x00001001) {
            if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (Settings.canDrawOverlays(this) || resultCode==RESULT_OK)){
                if(syncController.hasControlSender()){
                    ControlSender controlSender = syncController.controlSender;
                    controlSender.prepare();
                    Handler sendHandler = controlSender.sendHandler;
                    if (sendHandler != null) {
                        sendHandler.obtainMessage(3).sendToTarget();
                    }
                }
            } else {
                finish();
            }
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        // Under startService the service is started as well as bound, so unbinding alone does not
        // end it. This happens only when overlays may be drawn.
        if(android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this)) {
            Intent serviceIntent = new Intent(this, FiiOBubbleService.class);
            startService(serviceIntent);
            bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        // A stop that is not a finish, with overlays allowed, moves the whole task behind other
        // tasks.
        if(!isFinishing() && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(this)){
            moveTaskToBack(true);
        }

        if(android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this)) {
            if (bubbleService != null && bound) {
                // The callback is cleared before the service is stopped and unbound, so the
                // service no longer reaches this activity.
                bubbleService.callback = null;
                Intent serviceIntent = new Intent(this, FiiOBubbleService.class);
                stopService(serviceIntent);
                unbindService(serviceConnection);
                bubbleService = null;
                bound = false;
            }
        }
    }

    /**
     * Stops the controller and the bubble service and drops the controller's reference to this
     * activity. It then closes the sender's UDP socket, clears both handlers' pending work and
     * kills the process.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        syncController.stop();
        Intent serviceIntent = new Intent(this, FiiOBubbleService.class);
        stopService(serviceIntent);
        if(syncController != null ){
            Reference<?> activityRef = syncController.activityRef;
            if (activityRef != null) {
                activityRef.clear();
                syncController.activityRef = null;
            }
            if(syncController.hasControlSender()){
                ControlSender controlSender = syncController.controlSender;
                DatagramSocket socket = controlSender.socket;
                if (socket != null) {
                    socket.close();
                    controlSender.socket = null;
                }
                Handler mainHandler = controlSender.mainHandler;
                if (mainHandler != null) {
                    mainHandler.removeCallbacksAndMessages(null);
                }
                Handler sendHandler = controlSender.sendHandler;
                if (sendHandler != null) {
                    sendHandler.removeCallbacksAndMessages(null);
                }
            }
        }
        // Ending the process also ends the receive and send threads started earlier.
        Process.killProcess(Process.myPid());
        System.exit(0);
    }
}
