// Stand-in (compile only) for a library internal that SharedAdapter names LayoutBackend;
// no registry serves it under this name. Only the members those kinds use.
package sidecar;

public class LayoutBackend {
    public Object listeners;
}
