// Stand-in for media3 RTSP's RtspClient.MessageListener: the client a reply belongs to and what it does
// with DESCRIBE and PAUSE replies.
package rtsp;

public abstract class RtspResponseListener {
    public final StreamClient client;

    protected RtspResponseListener(StreamClient client) {
        this.client = client;
    }

    public abstract void onDescribeResponse(CharacteristicCache response);

    public abstract void onPauseResponse();
}
