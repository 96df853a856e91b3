// Stand-in (compile only) for a library internal that ResourceHolder names LibraryInstaller;
// no registry serves it under this name. Only the members those kinds use.
package install;

public class LibraryInstaller {
    public LibraryInstaller(Object a0) {}
    public LibraryInstaller() {}
}
