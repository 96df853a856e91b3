// Stand-in (compile only) for a library internal that AppHostApi names BitmapRecycler;
// no registry serves it under this name. Only the members those kinds use.
package m4;

public interface BitmapRecycler {
    default int A() { return 0; }
    default int B() { return 0; }
    default int C() { return 0; }
    default int D() { return 0; }
    default int E() { return 0; }
    default int F() { return 0; }
    default int G() { return 0; }
    default int I() { return 0; }
    default void K() {}
    default int L() { return 0; }
    default int M() { return 0; }
    default int N() { return 0; }
    default int P() { return 0; }
    default int Q() { return 0; }
    default int S() { return 0; }
    default int T() { return 0; }
    default int U() { return 0; }
    default int V() { return 0; }
    default int W() { return 0; }
    default int X() { return 0; }
    default int Y() { return 0; }
    default int Z() { return 0; }
    default int a() { return 0; }
    default int a0() { return 0; }
    default int b() { return 0; }
    default int c() { return 0; }
    default n5.CueParser create(androidx.media3.common.b_2 mediaFormat) { return null; }
    default int d() { return 0; }
    default int e0() { return 0; }
    default int f() { return 0; }
    default String format(Object second) { return null; }
    default int g0() { return 0; }
    default android.graphics.Bitmap get(int w, int h, Bitmap.Config config) { return null; }
    default int getCueReplacementBehavior(androidx.media3.common.b_2 mediaFormat) { return 0; }
    default android.graphics.Bitmap getDirty(int w, int h, Bitmap.Config config) { return null; }
    default float getPixelConversion(vp.RenderEnvironment timedValue) { return 0; }
    default int h0() { return 0; }
    default int i() { return 0; }
    default void i0() {}
    default void initialize() {}
    default int j() { return 0; }
    default int j0() { return 0; }
    default int l0() { return 0; }
    default int m0() { return 0; }
    default int n() { return 0; }
    default void n0() {}
    default int o0() { return 0; }
    default int p() { return 0; }
    default int p0() { return 0; }
    default void put(android.graphics.Bitmap bitmap) {}
    default int q() { return 0; }
    default int r() { return 0; }
    default Object read(jh.BaseCommand getSize) { return null; }
    default int s() { return 0; }
    default void seekMap(q4.SeekTable seekTable) {}
    default boolean supportsFormat(androidx.media3.common.b_2 mediaFormat) { return false; }
    default int t() { return 0; }
    default q4.TrackOutput track(int index, int type) { return null; }
    default void trimMemory(int level) {}
    default int u() { return 0; }
    default void update(byte[] obj, Object cfg, java.security.MessageDigest digest) {}
    default int v() { return 0; }
    default int w() { return 0; }
    default int x() { return 0; }
    default int y() { return 0; }
    default int z() { return 0; }
}
