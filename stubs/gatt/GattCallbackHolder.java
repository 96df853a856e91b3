// Stand-in (compile only) for a library internal that DispatchTask names GattCallbackHolder;
// no registry serves it under this name. Only the members those kinds use.
package gatt;

public class GattCallbackHolder {
    public Object client;
}
