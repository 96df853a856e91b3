// Stand-in (compile only) for a library internal that ResourceHolder names Descriptors;
// no registry serves it under this name. Only the members those kinds use.
package coroutines;

public class Descriptors {
    public <T> T context() { return null; }
}
