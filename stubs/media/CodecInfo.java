// Stand-in for media3's MediaCodecInfo (media3 is not in this build): a decoder by name and MIME type,
// with the formats it takes.
package media;

import androidx.media3.common.Format;

public class CodecInfo {
    public final String name;
    public final String mimeType;

    public CodecInfo(String name, String mimeType) {
        this.name = name;
        this.mimeType = mimeType;
    }

    /** The decoder takes the format's sample MIME type or its alternative. */
    public boolean isFormatSupported(Format format, boolean checkPerformance) {
        return mimeType.equals(format.sampleMimeType) || mimeType.equals(CodecMimeUtil.getAlternativeMimeType(format));
    }

    public boolean isFormatCompatible(Format format) {
        return isFormatSupported(format, false);
    }
}
