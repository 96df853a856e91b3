// Stand-in (compile only) for a library internal that SharedAdapter names PooledInputStream;
// no registry serves it under this name. Only the members those kinds use.
package imagereader;

public class PooledInputStream {
    public <T> T release() { return null; }
}
