// Stand-in (compile only) for a library internal that CallbackAdapter names OffsetPair;
// no registry serves it under this name. Only the members those kinds use.
package app.render;

public class OffsetPair {
    public Object firstOffset;
    public Object secondOffset;
}
