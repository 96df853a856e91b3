// Stand-in for one of media3's container extractors (androidx.media3 is not served by the
// registries reached here), as MultiTypeHandler's extractor factory kinds build it.
package app.counting;

public final class CountingProvider implements app.extension.Extension {
}
