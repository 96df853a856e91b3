// Stand-in (compile only) for a library internal that MultiTypeAdapter names c_2;
// no registry serves it under this name. Only the members those kinds use.
package el;

public class c_2 {
    public void a(Object obj) {}
    public j0.h1_2 acquireLatestImage() { return null; }
    public void b(Object obj) {}
    public void c(androidx.datastore.preferences.protobuf.i_2 error) {}
    public void close() {}
    public void d(byte[] response) {}
    public nj.b_2 e() { return null; }
    public void f() {}
    public void g(java.util.ArrayList arrayList) {}
    public Object get() { return null; }
    public int getHeight() { return 0; }
    public android.view.Surface getSurface() { return null; }
    public int getWidth() { return 0; }
    public int h() { return 0; }
    public void i() {}
    public boolean isConnected() { return false; }
    public void j(p0.f1_2 listener, java.util.concurrent.Executor executor) {}
    public int k() { return 0; }
    public Object l(android.net.Uri uri, p3.j inputStream) { return null; }
    public void m(String str, Object obj) {}
    public Object n(String str) { return null; }
    public long o(byte[] bytes, boolean flag, io.flutter.view.w_2 listener) { return 0; }
    public int p() { return 0; }
    public void q(Exception exc) {}
    public j0.h1_2 r() { return null; }
    public void s() {}
    public void v(Throwable throwable) {}
}
