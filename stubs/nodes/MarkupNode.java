// Stand-in (compile only) for a library internal that ResourceHolder names MarkupNode;
// no registry serves it under this name. Only the members those kinds use.
package nodes;

public class MarkupNode {
    public Object firstChild;
    public Object next;
    public <T> T accept(Object a0) { return null; }
}
