// Stand-in (compile only) for a library internal that ResourceHolder names NodeVisitor;
// no registry serves it under this name. Only the members those kinds use.
package visitor;

public class NodeVisitor {
    public <T> T visit(Object a0, Object a1) { return null; }
}
