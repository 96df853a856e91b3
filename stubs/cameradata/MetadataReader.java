// Stand-in (compile only) for a library internal that SharedAdapter names MetadataReader;
// no registry serves it under this name. Only the members those kinds use.
package cameradata;

public class MetadataReader {
}
