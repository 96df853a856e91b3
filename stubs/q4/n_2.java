// Stand-in (compile only) for a library internal that MultiHandler names n_2;
// no registry serves it under this name. Only the members those kinds use.
package q4;

public class n_2 {
    public <T> T b(Object a0, Object a1, Object a2) { return null; }
    public <T> T q(Object a0) { return null; }
    public <T> T w() { return null; }
}
