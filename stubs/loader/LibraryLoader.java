// Stand-in (compile only) for a library internal that ResourceHolder names LibraryLoader;
// no registry serves it under this name. Only the members those kinds use.
package loader;

public class LibraryLoader {
    public LibraryLoader(Object a0, Object a1) {}
    public LibraryLoader() {}
}
