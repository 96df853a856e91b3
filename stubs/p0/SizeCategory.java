// Stand-in (compile only) for a library internal that AppHostApi names SizeCategory;
// no registry serves it under this name. Only the members those kinds use.
package p0;

public class SizeCategory {
    public <T> T getSize() { return null; }
}
