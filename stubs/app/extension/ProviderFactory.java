// Stand-in for media3's ExtractorsFactory (androidx.media3 is not served by the registries reached
// here): createProviders = createExtractors, a new set on every call.
package app.extension;

public interface ProviderFactory {
    Extension[] createProviders();
}
