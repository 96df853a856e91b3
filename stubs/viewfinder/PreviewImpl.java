// Stand-in (compile only) for a library internal that TaggedCallback names PreviewImpl;
// no registry serves it under this name. Only the members those kinds use.
package viewfinder;

public class PreviewImpl {
    public Object provider;
}
