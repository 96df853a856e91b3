// Stand-in (compile only) for a library internal that ResourceHolder names SafeReader;
// no registry serves it under this name. Only the members those kinds use.
package imaging;

public class SafeReader {
    public SafeReader(Object a0) {}
    public SafeReader() {}
}
