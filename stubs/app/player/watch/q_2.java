// Stand-in (compile only) for a library internal that MultiHandler names q_2;
// no registry serves it under this name. Only the members those kinds use.
package app.player.watch;

public class q_2 {
    public Object a;
    public Object b;
    public Object c;
    public q_2(Object a0) {}
    public q_2() {}
    public <T> T C() { return null; }
    public <T> T L(Object a0) { return null; }
    public <T> T M(Object a0) { return null; }
    public <T> T N(Object a0) { return null; }
    public <T> T a() { return null; }
    public <T> T c(Object a0) { return null; }
    public <T> T i() { return null; }
    public <T> T y() { return null; }
}
