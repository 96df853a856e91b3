// Stand-in (compile only) for a library internal that MultiTypeAdapter, ProxyAdapter names a_2;
// no registry serves it under this name. Only the members those kinds use.
package fh;

public interface a_2 {
    default b8.v_2 A(b8.b0_2 multiFactory) { return null; }
    default void B(int i, float f) {}
    default com.bumptech.glide.load.data.e_2 C(android.net.Uri uri) { return null; }
    default com.bumptech.glide.load.data.e_2 G(android.content.res.AssetManager assetManager, String str) { return null; }
    default void a(Object obj) {}
    default void a(n.j menu, boolean z) {}
    default j0.h1_2 acquireLatestImage() { return null; }
    default void b(Object obj) {}
    default void c(androidx.datastore.preferences.protobuf.i_2 error) {}
    default void cat() {}
    default void close() {}
    default void d(android.os.Bundle bundle) {}
    default void d(byte[] response) {}
    default void dog() {}
    default void dog(byte[] audio, int i) {}
    default void dog(double d) {}
    default nj.b_2 e() { return null; }
    default void e(int i, q3.b_2 cryptoInfo, long j, int i2) {}
    default void f() {}
    default void flush() {}
    default void g(int i, int i2, long j, int i3) {}
    default void g(java.util.ArrayList arrayList) {}
    default Object get() { return null; }
    default int getHeight() { return 0; }
    default android.view.Surface getSurface() { return null; }
    default int getUInt16() { return 0; }
    default short getUInt8() { return 0; }
    default int getWidth() { return 0; }
    default int h() { return 0; }
    default boolean h(android.view.View view) { return false; }
    default void i() {}
    default boolean isConnected() { return false; }
    default void j(p0.f1_2 listener, java.util.concurrent.Executor executor) {}
    default int k() { return 0; }
    default void k(String str, mm.d_2 handler, lc.e_2 taskQueue) {}
    default void l(Object obj) {}
    default Object l(android.net.Uri uri, p3.j inputStream) { return null; }
    default java.lang.reflect.Type m() { return null; }
    default void m(String str, Object obj) {}
    default Object n() { return null; }
    default Object n(String str) { return null; }
    default void o(String str, java.nio.ByteBuffer byteBuffer) {}
    default long o(byte[] bytes, boolean flag, io.flutter.view.w_2 listener) { return 0; }
    default void onResults(int i, String str) {}
    default int p() { return 0; }
    default Object p(Object obj) { return null; }
    default void q(Exception exc) {}
    default void q(String str, mm.d_2 handler) {}
    default j0.h1_2 r() { return null; }
    default boolean r(n.j menu) { return false; }
    default int read(byte[] buffer, int byteCount) { return 0; }
    default void s() {}
    default void s(String str, java.nio.ByteBuffer byteBuffer, mm.e_2 reply) {}
    default void shutdown() {}
    default long skip(long total) { return 0; }
    default void start() {}
    default lc.e_2 t(mm.m_2 options) { return null; }
    default void u(int i) {}
    default void v(Throwable throwable) {}
    default Object w(bq.x_2 call) { return null; }
    default void x() {}
    default void z(int i) {}
}
