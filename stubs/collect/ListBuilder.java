// Stand-in (compile only) for a library internal that DeviceTask, SharedAdapter names ListBuilder;
// no registry serves it under this name. Only the members those kinds use.
package collect;

public class ListBuilder {
    public ListBuilder(Object a0) {}
    public ListBuilder() {}
    public <T> T add(Object a0) { return null; }
    public <T> T build() { return null; }
}
