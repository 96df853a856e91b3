// Stand-in (compile only) for a library internal that ResourceHolder names OptionUnpacker;
// no registry serves it under this name. Only the members those kinds use.
package unpack;

public class OptionUnpacker {
    public <T> T unpack(Object a0, Object a1) { return null; }
}
