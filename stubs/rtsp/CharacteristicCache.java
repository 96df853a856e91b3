// Stand-in for media3 RTSP's RtspDescribeResponse (package-private in media3): headers, status and session description.
package rtsp;

public final class CharacteristicCache {
    public final MessageHeaders headers;
    public final int status;
    public final SdpParser sessionDescription;

    public CharacteristicCache(MessageHeaders headers, int status, SdpParser sessionDescription) {
        this.headers = headers;
        this.status = status;
        this.sessionDescription = sessionDescription;
    }
}
