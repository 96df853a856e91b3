// Stand-in for media3's Format (shrunk b_2; androidx.media3 is not in this build): m container MIME type,
// n sample MIME type, q initialization data, s subsample offset (us); a() copies it back into a builder.
package androidx.media3.common;

import java.util.Collections;
import java.util.List;

import media.FormatBuilder;

public final class b_2 {
    public final String m;
    public final String n;
    public final List<byte[]> q;
    public final long s;

    public b_2(FormatBuilder builder) {
        this.m = builder.containerMimeType;
        this.n = builder.sampleMimeType;
        this.q = builder.initializationData == null ? Collections.emptyList() : builder.initializationData;
        this.s = builder.subsampleOffsetUs;
    }

    public FormatBuilder a() {
        FormatBuilder builder = new FormatBuilder();
        builder.containerMimeType = m;
        builder.sampleMimeType = n;
        builder.initializationData = q;
        builder.subsampleOffsetUs = s;
        return builder;
    }
}
