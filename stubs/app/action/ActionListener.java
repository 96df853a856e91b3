// Stand-in (compile only) for a library internal that ProxyAdapter names ActionListener;
// no registry serves it under this name. Only the members those kinds use.
package app.action;

public interface ActionListener {
    default b8.v_2 A(b8.b0_2 multiFactory) { return null; }
    default void B(int i, float f) {}
    default com.bumptech.glide.load.data.e_2 C(android.net.Uri uri) { return null; }
    default com.bumptech.glide.load.data.e_2 G(android.content.res.AssetManager assetManager, String str) { return null; }
    default void a(n.j menu, boolean z) {}
    default void cat() {}
    default void d(android.os.Bundle bundle) {}
    default void dog() {}
    default void dog(byte[] audio, int i) {}
    default void dog(double d) {}
    default void e(int i, q3.b_2 cryptoInfo, long j, int i2) {}
    default void flush() {}
    default void g(int i, int i2, long j, int i3) {}
    default int getUInt16() { return 0; }
    default short getUInt8() { return 0; }
    default boolean h(android.view.View view) { return false; }
    default void k(String str, mm.d_2 handler, lc.e_2 taskQueue) {}
    default void l(Object obj) {}
    default java.lang.reflect.Type m() { return null; }
    default Object n() { return null; }
    default void o(String str, java.nio.ByteBuffer byteBuffer) {}
    default void onResults(int i, String str) {}
    default Object p(Object obj) { return null; }
    default void q(String str, mm.d_2 handler) {}
    default boolean r(n.j menu) { return false; }
    default int read(byte[] buffer, int byteCount) { return 0; }
    default void s(String str, java.nio.ByteBuffer byteBuffer, mm.e_2 reply) {}
    default void shutdown() {}
    default long skip(long total) { return 0; }
    default void start() {}
    default lc.e_2 t(mm.m_2 options) { return null; }
    default void u(int i) {}
    default Object w(bq.x_2 call) { return null; }
    default void x() {}
    default void z(int i) {}
}
