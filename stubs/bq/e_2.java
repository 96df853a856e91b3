// Stand-in (compile only) for a library internal that ProxyAdapter names e_2;
// no registry serves it under this name. Only the members those kinds use.
package bq;

public class e_2 {
    public b8.v_2 A(b8.b0_2 multiFactory) { return null; }
    public void B(int i, float f) {}
    public com.bumptech.glide.load.data.e_2 C(android.net.Uri uri) { return null; }
    public com.bumptech.glide.load.data.e_2 G(android.content.res.AssetManager assetManager, String str) { return null; }
    public void a(n.j menu, boolean z) {}
    public void cat() {}
    public void d(android.os.Bundle bundle) {}
    public void dog() {}
    public void dog(byte[] audio, int i) {}
    public void dog(double d) {}
    public void e(int i, q3.b_2 cryptoInfo, long j, int i2) {}
    public void flush() {}
    public void g(int i, int i2, long j, int i3) {}
    public int getUInt16() { return 0; }
    public short getUInt8() { return 0; }
    public boolean h(android.view.View view) { return false; }
    public void k(String str, mm.d_2 handler, lc.e_2 taskQueue) {}
    public void l(Object obj) {}
    public java.lang.reflect.Type m() { return null; }
    public Object n() { return null; }
    public void o(String str, java.nio.ByteBuffer byteBuffer) {}
    public void onResults(int i, String str) {}
    public Object p(Object obj) { return null; }
    public void q(String str, mm.d_2 handler) {}
    public boolean r(n.j menu) { return false; }
    public int read(byte[] buffer, int byteCount) { return 0; }
    public void s(String str, java.nio.ByteBuffer byteBuffer, mm.e_2 reply) {}
    public void shutdown() {}
    public long skip(long total) { return 0; }
    public void start() {}
    public lc.e_2 t(mm.m_2 options) { return null; }
    public void u(int i) {}
    public Object w(bq.x_2 call) { return null; }
    public void x() {}
    public void z(int i) {}
}
