// Stand-in (compile only) for a library internal that SharedAdapter names PooledInputStream;
// no registry serves it under this name. Only the members those kinds use.
package imagereader;

public class PooledInputStream {
    public PooledInputStream(Object a0, Object a1) {}
    public PooledInputStream() {}
    public <T> T release() { return null; }
}
