// Stand-in (compile only) for a library internal that DispatchTask names FixedListBuilder;
// no registry serves it under this name. Only the members those kinds use.
package collect;

public class FixedListBuilder {
    public FixedListBuilder(Object a0) {}
    public FixedListBuilder() {}
    public <T> T add(Object a0) { return null; }
    public <T> T build() { return null; }
}
