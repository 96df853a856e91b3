// Stand-in for media3's Extractor (androidx.media3 is not served by the registries reached here):
// the element type that a ProviderFactory hands out.
package app.extension;

public interface Extension {
}
