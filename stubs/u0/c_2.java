// Stand-in (compile only) for a library internal that MultiTypeAdapter names c_2;
// no registry serves it under this name. Only the members those kinds use.
package u0;

public interface c_2 {
    default void a(Object obj) {}
    default j0.h1_2 acquireLatestImage() { return null; }
    default void b(Object obj) {}
    default void c(androidx.datastore.preferences.protobuf.i_2 error) {}
    default void close() {}
    default void d(byte[] response) {}
    default nj.b_2 e() { return null; }
    default void f() {}
    default void g(java.util.ArrayList arrayList) {}
    default Object get() { return null; }
    default int getHeight() { return 0; }
    default android.view.Surface getSurface() { return null; }
    default int getWidth() { return 0; }
    default int h() { return 0; }
    default void i() {}
    default boolean isConnected() { return false; }
    default void j(p0.f1_2 listener, java.util.concurrent.Executor executor) {}
    default int k() { return 0; }
    default Object l(android.net.Uri uri, p3.j inputStream) { return null; }
    default void m(String str, Object obj) {}
    default Object n(String str) { return null; }
    default long o(byte[] bytes, boolean flag, io.flutter.view.w_2 listener) { return 0; }
    default int p() { return 0; }
    default void q(Exception exc) {}
    default j0.h1_2 r() { return null; }
    default void s() {}
    default void v(Throwable throwable) {}
}
