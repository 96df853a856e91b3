// Stand-in for media3 RTSP's RtspTrackTiming (package-private in media3): one track's RTP-Info entry.
package rtsp;

import android.net.Uri;
import com.google.common.collect.ImmutableList;
import errors.MalformedDataException;

public final class RtpInfoParser {
    public final long rtpTimestamp;
    public final int sequenceNumber;
    public final Uri uri;

    RtpInfoParser(long rtpTimestamp, int sequenceNumber, Uri uri) {
        this.rtpTimestamp = rtpTimestamp;
        this.sequenceNumber = sequenceNumber;
        this.uri = uri;
    }

    /** Parses "url=...;seq=...;rtptime=..., ..."; relative urls resolve against the session URI. */
    public static ImmutableList<RtpInfoParser> parse(Uri sessionUri, String value) throws MalformedDataException {
        ImmutableList.Builder<RtpInfoParser> list = ImmutableList.builder();
        for (String track : value.split(",")) {
            long time = -9223372036854775807L;
            int seq = -1;
            Uri uri = null;
            for (String attr : track.split(";")) {
                int eq = attr.indexOf('=');
                if (eq < 0) {
                    throw new MalformedDataException(attr, null, true, 4);
                }
                String name = attr.substring(0, eq).trim();
                String v = attr.substring(eq + 1).trim();
                try {
                    if (name.equals("url")) {
                        uri = v.startsWith("rtsp://") ? Uri.parse(v) : sessionUri.buildUpon().appendEncodedPath(v).build();
                    } else if (name.equals("seq")) {
                        seq = Integer.parseInt(v);
                    } else if (name.equals("rtptime")) {
                        time = Long.parseLong(v);
                    }
                } catch (NumberFormatException e) {
                    throw new MalformedDataException(attr, e, true, 4);
                }
            }
            // media3 also refuses an unknown attribute name and an entry with neither seq nor
            // rtptime; this stub accepts both.
            if (uri == null) {
                throw new MalformedDataException(track, null, true, 4);
            }
            list.add(new RtpInfoParser(time, seq, uri));
        }
        return list.build();
    }
}
