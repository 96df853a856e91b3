// Stand-in (compile only) for a library internal that ProxyAdapter names x_2;
// no registry serves it under this name. Only the members those kinds use.
package bq;

public class x_2 {
    public <T> T enqueue(Object a0) { return null; }
}
