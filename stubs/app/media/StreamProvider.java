// Stand-in for one of media3's container extractors (androidx.media3 is not served by the
// registries reached here), as MultiTypeHandler's extractor factory kinds build it.
package app.media;

public final class StreamProvider implements app.extension.Extension {
}
