// Stand-in (compile only) for a library internal that ResourceHolder names SimpleMap;
// no registry serves it under this name. Only the members those kinds use.
package maps;

public class SimpleMap {
    public <T> T getOrDefault(Object a0, Object a1) { return null; }
}
