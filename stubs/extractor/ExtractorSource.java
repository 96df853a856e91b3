// Stand-in (compile only) for a library internal that SharedAdapter names ExtractorSource;
// no registry serves it under this name. Only the members those kinds use.
package extractor;

public class ExtractorSource {
    public <T> T createExtractors(Object a0, Object a1) { return null; }
}
