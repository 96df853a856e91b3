// Stand-in for media3 RTSP's RtspMessageChannel.Sender: writes messages to the socket on its own thread.
package rtsp;

import android.os.Handler;
import android.os.HandlerThread;
import app.dispatch.DispatchTask;
import java.io.OutputStream;
import java.util.List;

public final class MessageSender {
    public final OutputStream output;
    private final Handler handler;

    public MessageSender(OutputStream output) {
        this.output = output;
        HandlerThread thread = new HandlerThread("RtspMessageChannel:Sender");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public void send(List<String> message) {
        handler.post(new DispatchTask(this, RtspMessages.toBytes(message), message));
    }
}
