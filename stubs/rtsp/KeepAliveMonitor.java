// Stand-in for media3 RTSP's RtspClient.KeepAliveMonitor: sends OPTIONS every interval to keep the session.
package rtsp;

import android.os.Handler;
import android.os.Looper;
import com.google.common.collect.ImmutableMap;

public final class KeepAliveMonitor implements Runnable {
    public final Handler handler = new Handler(Looper.myLooper());
    /**
     * Never set here: media3 sets it in start and clears it in close.
     */
    public boolean started;
    private final StreamClient client;
    private final long interval;

    public KeepAliveMonitor(StreamClient client, long interval) {
        this.client = client;
        this.interval = interval;
    }

    @Override
    public void run() {
        RequestSender s = client.messageSender;
        s.send(s.buildRequest(4, client.sessionId, ImmutableMap.of(), client.uri));
        handler.postDelayed(this, interval);
    }
}
