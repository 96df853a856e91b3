// Stand-in (compile only) for a library internal that SharedAdapter names HeaderParser;
// no registry serves it under this name. Only the members those kinds use.
package imageparser;

public class HeaderParser {
    public <T> T getOrientation(Object a0, Object a1) { return null; }
    public <T> T getType(Object a0) { return null; }
}
