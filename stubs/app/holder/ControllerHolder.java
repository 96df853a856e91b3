// Stand-in (compile only) for a library internal that MultiHandler names ControllerHolder;
// no registry serves it under this name. Only the members those kinds use.
package app.holder;

public class ControllerHolder {
    public Object controller;
}
