// Stand-in (compile only) for a library internal that RunnableTask names Provider;
// no registry serves it under this name. Only the members those kinds use.
package app.inject;

public class Provider {
    public <T> T get() { return null; }
}
