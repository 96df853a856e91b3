// Stand-in for media3's Format.Builder (androidx.media3 is not in this build): the fields the callers set.
package media;

import java.util.List;

public final class FormatBuilder {
    public String containerMimeType;
    public String sampleMimeType;
    public List<byte[]> initializationData;
    public long subsampleOffsetUs = Long.MAX_VALUE;
}
