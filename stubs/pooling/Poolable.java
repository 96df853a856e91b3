// Stand-in (compile only) for a library internal that SharedAdapter names Poolable;
// no registry serves it under this name. Only the members those kinds use.
package pooling;

public class Poolable {
    public <T> T getStateVerifier() { return null; }
}
