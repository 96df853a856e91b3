// Stand-in for media3's MediaCodecUtil.getAlternativeCodecMimeType (media3 is not in this build): the MIME
// type of a decoder that can also play the format.
package media;

import androidx.media3.common.Format;

public final class CodecMimeUtil {
    private CodecMimeUtil() {
    }

    public static String getAlternativeMimeType(Format format) {
        // E-AC3 JOC streams play on plain E-AC3 decoders.
        return "audio/eac3-joc".equals(format.sampleMimeType) ? "audio/eac3" : null;
    }
}
