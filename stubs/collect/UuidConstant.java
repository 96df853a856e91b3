// Stand-in (compile only) for a library internal that DeviceTask names UuidConstant;
// no registry serves it under this name. Only the members those kinds use.
package collect;

public class UuidConstant {
    public <T> T get(Object a0) { return null; }
    public <T> T isEmpty() { return null; }
}
