// Stand-in for media3 RTSP's RtspClient.MessageSender: numbers requests (CSeq), adds the common headers and
// authorization, and keeps each sent request until its reply arrives.
package rtsp;

import android.net.Uri;
import com.google.common.collect.ImmutableMap;
import errors.MalformedDataException;
import java.util.HashMap;
import java.util.Map;

public final class RequestSender {
    public final StreamClient owner;
    public int cSeq;
    private PendingRequest last;

    RequestSender(StreamClient owner) {
        this.owner = owner;
    }

    public PendingRequest buildRequest(int method, String sessionId, Map<String, String> headers, Uri uri) {
        MessageHeaders.Builder b = new MessageHeaders.Builder(owner.userAgent, sessionId, cSeq++);
        if (owner.authHeader != null && owner.authInfo != null) {
            try {
                b.add("Authorization", owner.authHeader.buildAuthorization(owner.authInfo, uri, method));
            } catch (MalformedDataException e) {
                StreamClient.dispatchError(owner, new RtspPlaybackException(e));
            }
        }
        b.addAll(headers);
        return new PendingRequest(uri, method, new MessageHeaders(b), "");
    }

    public void send(PendingRequest request) {
        // media3 first fails if a request with this CSeq is still pending; this stub adds it
        // without that check.
        owner.pendingRequests.append(Integer.parseInt(request.headers.value("CSeq")), request);
        owner.messageChannel.send(RtspMessages.serialize(request));
        last = request;
    }

    /** Sends the last request again with fresh CSeq, session and authorization. */
    public void retry() {
        Map<String, String> headers = new HashMap<>();
        for (Map.Entry<String, String> e : last.headers.headers.entries()) {
            String n = e.getKey();
            if (!n.equals("cseq") && !n.equals("user-agent") && !n.equals("session") && !n.equals("authorization")) {
                headers.put(n, e.getValue());
            }
        }
        send(buildRequest(last.method, owner.sessionId, ImmutableMap.copyOf(headers), last.uri));
    }
}
