// Stand-in (compile only) for a library internal that ResourceHolder names CodecScope;
// no registry serves it under this name. Only the members those kinds use.
package concurrent;

public class CodecScope {
    public Object callback;
}
