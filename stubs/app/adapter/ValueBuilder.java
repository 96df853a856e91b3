// Stand-in (compile only) for a library internal that BackgroundTask names ValueBuilder;
// no registry serves it under this name. Only the members those kinds use.
package app.adapter;

public class ValueBuilder {
    public Object value;
    public ValueBuilder(Object a0) {}
    public ValueBuilder() {}
}
