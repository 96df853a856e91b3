package task;

import com.android.fiiosync.ui.RemoteCastActivity;

import remote.RemoteDevice;

/**
 * Kind 2 connects the screen's session to the player at ip: loading shows meanwhile, then either
 * hides (connected) or the connect error shows. The connect itself runs off the main thread.
 */
public final class ConnectTask implements Runnable {
    public final RemoteCastActivity activity;
    public final int kind;
    public final String ip;

    public ConnectTask(RemoteCastActivity activity, int kind, String ip) {
        this.activity = activity;
        this.kind = kind;
        this.ip = ip;
    }

    @Override
    public void run() {
        RemoteDevice device = activity.remoteSession.device;
        device.callback = activity;
        activity.showLoading();
        new Thread(() -> {
            try {
                device.connect(ip);
                activity.mainHandler.post(activity::hideLoading);
            } catch (Exception e) {
                activity.mainHandler.post(activity::onConnectError);
            }
        }, "remote-connect").start();
    }
}
