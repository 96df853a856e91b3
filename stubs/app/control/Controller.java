// Stand-in (compile only) for a library internal that MultiHandler names Controller;
// no registry serves it under this name. Only the members those kinds use.
package app.control;

public class Controller {
    public Object callback;
}
