/*
 * A foreground service that keeps a device link alive while the app is in the background. Each
 * start request may update the notification channel name and text, then posts the foreground
 * notification and takes a Wi-Fi lock and a partial wake lock. On the first start of a run it also
 * schedules keepAliveTimeoutTask on the main thread for 30 seconds later. onDestroy cancels that
 * task, resets the started flag and releases both locks. If going to the foreground fails, the
 * locks are released and the service stops itself.
 */
package com.telrizo.control.host.link;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;

import app.dispatch.TargetRunnable;

import com.telrizo.control.R;

import androidx.core.app.NotificationCompat;


public final class LinkKeepAliveService extends Service {
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The delayed task scheduled at first start and removed in onDestroy.
     */
    public final TargetRunnable keepAliveTimeoutTask = new TargetRunnable(29, this);
    /**
     * Set on the first onStartCommand and cleared in onDestroy, so the delayed task is scheduled
     * once per run, not on every start request.
     */
    public boolean serviceStarted;
    public WifiManager.WifiLock wifiLock;
    public PowerManager.WakeLock wakeLock;
    /**
     * Default notification text and channel name, kept unless a start intent supplies non-empty
     * replacements.
     */
    public String contentText = "正在保持与设备的连接";
    public String channelName = "设备连接";

    @Override
    public final IBinder onBind(Intent intent) {
        // Binding is not supported; the service is used only through start requests.
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        Log.i("linkKeepAlive", "onCreate");
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("linkKeepAlive", "onStartCommand");
        if (intent != null) {
            String channelNameExtra = intent.getStringExtra("channelName");
            String contentTextExtra = intent.getStringExtra("contentText");

            // A missing or empty extra keeps the current value, so a later start without extras
            // still shows the earlier text.
            if (channelNameExtra != null && !channelNameExtra.isEmpty()) {
                this.channelName = channelNameExtra;
            }
            if (contentTextExtra != null && !contentTextExtra.isEmpty()) {
                this.contentText = contentTextExtra;
            }
        }

        // The notification is started before the locks are taken, so a failed foreground start
        // leaves nothing held once the catch releases the locks.
        try {
            startForegroundNotification();
            acquireLocks();
            TargetRunnable task = this.keepAliveTimeoutTask;
            Handler handler = this.handler;
            // Schedule the delayed task only once per service run.
            if (!this.serviceStarted) {
                this.serviceStarted = true;
                // Removing any queued copy first ensures at most one pending task.
                handler.removeCallbacks(task);
                handler.postDelayed(task, 30_000L);
            }
            // START_NOT_STICKY: the system does not recreate the service after killing it.
            return Service.START_NOT_STICKY;
        } catch (RuntimeException e) {
            Log.e("linkKeepAlive", "start foreground failed", e);
            // Releases whatever locks were taken before the failure, then stops the service.
            releaseLocks();
            stopSelf();
            return Service.START_NOT_STICKY;
        }
    }

    @Override
    public final void onTaskRemoved(Intent rootIntent) {
        Log.i("linkKeepAlive", "onTaskRemoved");
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public final void onDestroy() {
        Log.i("linkKeepAlive", "onDestroy");
        this.handler.removeCallbacks(this.keepAliveTimeoutTask);
        // Reset so that a new run of the service schedules the delayed task again.
        this.serviceStarted = false;
        releaseLocks();
        super.onDestroy();
    }

    public final void acquireLocks() {
        // The null checks make repeated start requests reuse the locks already held instead of
        // creating new ones.
        if (this.wifiLock == null) {
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                // WIFI_MODE_FULL_LOW_LATENCY exists only from API 29. Older releases use
                // WIFI_MODE_FULL.
                this.wifiLock = wifiManager.createWifiLock(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? WifiManager.WIFI_MODE_FULL_LOW_LATENCY : WifiManager.WIFI_MODE_FULL, "exampleco:link_keep_alive");
                // Not reference-counted, so one release frees the lock however many times acquire
                // was called.
                this.wifiLock.setReferenceCounted(false);
                this.wifiLock.acquire();
                Log.i("linkKeepAlive", "wifiLock acquired");
            }
        }

        if (this.wakeLock == null) {
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            if (powerManager != null) {
                // Keeps the CPU on but not the screen.
                this.wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "exampleco:link_keep_alive");
                this.wakeLock.setReferenceCounted(false);
                // Acquired with no timeout; it stays held until releaseLocks runs.
                this.wakeLock.acquire();
                Log.i("linkKeepAlive", "wakeLock acquired");
            }
        }
    }

    public final void releaseLocks() {
        // Only a held lock is released; the field is cleared either way so the next acquireLocks
        // creates a fresh lock.
        if (this.wifiLock != null && this.wifiLock.isHeld()) {
            this.wifiLock.release();
            Log.i("linkKeepAlive", "wifiLock released");
        }
        this.wifiLock = null;

        if (this.wakeLock != null && this.wakeLock.isHeld()) {
            this.wakeLock.release();
            Log.i("linkKeepAlive", "wakeLock released");
        }
        this.wakeLock = null;
    }

    public final void startForegroundNotification() {
        NotificationChannel existing;
        int version = Build.VERSION.SDK_INT;

        NotificationManager notificationManager = getSystemService(NotificationManager.class);
        if (notificationManager != null) {
            existing = notificationManager.getNotificationChannel("link_keep_alive");
            // If the existing channel's name differs from channelName, the channel is deleted so
            // it can be created again below with the new name.
            if (existing != null && !this.channelName.contentEquals(existing.getName())) {
                notificationManager.deleteNotificationChannel("link_keep_alive");
            }

            // Low importance shows the notification without sound; no badge is shown on the app
            // icon.
            NotificationChannel channel = new NotificationChannel("link_keep_alive",
                    this.channelName, NotificationManager.IMPORTANCE_LOW);
            channel.setShowBadge(false);
            notificationManager.createNotificationChannel(channel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "link_keep_alive")
                .setSmallIcon(R.drawable.ic_link_keep_alive)
                .setContentTitle("ExampleCo Remote")
                .setContentText(this.contentText)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setPriority(NotificationCompat.PRIORITY_LOW);

        Notification notification = builder.build();
        // API 31 and above.
        if (version >= 31) {
            // FOREGROUND_SERVICE_IMMEDIATE, so the notification is shown without the usual delay.
            notification = Notification.Builder.recoverBuilder(this, notification)
                    .setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE).build();
        }

        // From API 34 the call passes the connected-device foreground service type.
        if (version >= 34) {
            // The fixed id 12100 means repeated start requests replace the same notification
            // instead of adding new ones.
            startForeground(12100, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE);
        } else {
            startForeground(12100, notification);
        }
        Log.i("linkKeepAlive", "startForeground");
    }
}
