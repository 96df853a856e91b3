// Stand-in (compile only) for a library internal that MultiHandler names c_2;
// no registry serves it under this name. Only the members those kinds use.
package hn;

public class c_2 {
    public java.nio.ByteBuffer a() { return null; }
    public void b(Object obj) {}
    public void c() {}
    public void d(byte[] bArr) {}
    public void e(Object obj, jl.g_2 reply) {}
    public void f() {}
    public int g() { return 0; }
    public Object get() { return null; }
    public void h(jn.b_2 disposable) {}
    public int i() { return 0; }
    public void k(Object obj) {}
    public Object n(String str) { return null; }
    public void onError(Throwable th) {}
    public void q(Exception exc) {}
    public void s() {}
}
