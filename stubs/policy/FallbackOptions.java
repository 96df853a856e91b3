// Stand-in (compile only) for a library internal that AppUtils names FallbackOptions;
// no registry serves it under this name. Only the members those kinds use.
package policy;

public class FallbackOptions {
    public <T> T isAvailable(Object a0) { return null; }
}
