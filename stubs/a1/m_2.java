// Stand-in (compile only) for a library internal that MultiHandler names m_2;
// no registry serves it under this name. Only the members those kinds use.
package a1;

public class m_2 {
    public m_2(Object a0) {}
    public m_2() {}
    public <T> T put(Object a0, Object a1) { return null; }
}
