// Stand-in (compile only) for a library internal that SharedAdapter names MetadataSource;
// no registry serves it under this name. Only the members those kinds use.
package camerameta;

public class MetadataSource {
}
