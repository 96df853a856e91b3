// Stand-in (compile only) for a library internal that DeviceTask names EntryProcessor;
// no registry serves it under this name. Only the members those kinds use.
package store;

public class EntryProcessor {
    public <T> T process(Object a0, Object a1) { return null; }
}
