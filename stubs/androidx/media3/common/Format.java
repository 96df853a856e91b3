// Stand-in for media3's Format (androidx.media3 is not in this build): the container and sample MIME
// types, initialization data and subsample offset (us); buildUpon() copies it back into a builder.
package androidx.media3.common;

import java.util.Collections;
import java.util.List;

import media.FormatBuilder;

public final class Format {
    public final String containerMimeType;
    public final String sampleMimeType;
    public final List<byte[]> initializationData;
    public final long subsampleOffsetUs;

    public Format(FormatBuilder builder) {
        this.containerMimeType = builder.containerMimeType;
        this.sampleMimeType = builder.sampleMimeType;
        this.initializationData = builder.initializationData == null ? Collections.emptyList() : builder.initializationData;
        this.subsampleOffsetUs = builder.subsampleOffsetUs;
    }

    public FormatBuilder buildUpon() {
        FormatBuilder builder = new FormatBuilder();
        builder.containerMimeType = containerMimeType;
        builder.sampleMimeType = sampleMimeType;
        builder.initializationData = initializationData;
        builder.subsampleOffsetUs = subsampleOffsetUs;
        return builder;
    }
}
