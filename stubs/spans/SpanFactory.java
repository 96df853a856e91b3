// Stand-in (compile only) for a library internal that ResourceHolder, SharedAdapter names SpanFactory;
// no registry serves it under this name. Only the members those kinds use.
package spans;

public class SpanFactory {
    public <T> T create(Object a0, Object a1) { return null; }
}
