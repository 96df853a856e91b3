// Stand-in for one of media3's container extractors (androidx.media3 is not served by the
// registries reached here), built with its flags.
package app.media;

public final class RawProvider implements app.extension.Extension {
    public final int flags;

    public RawProvider(int flags) {
        this.flags = flags;
    }
}
