// Stand-in (compile only) for a library internal that ResourceHolder names BitReader;
// no registry serves it under this name. Only the members those kinds use.
package media;

public class BitReader {
    public <T> T reset(Object a0) { return null; }
}
