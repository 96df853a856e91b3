// Stand-in (compile only) for a library internal that BackgroundTask names Optional;
// no registry serves it under this name. Only the members those kinds use.
package jd;

public class Optional {
    public <T> T get() { return null; }
    public <T> T isPresent() { return null; }
}
