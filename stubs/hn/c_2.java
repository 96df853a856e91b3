// Stand-in (compile only) for a library internal that MultiHandler names c_2;
// no registry serves it under this name. Only the members those kinds use.
package hn;

public interface c_2 {
    default java.nio.ByteBuffer a() { return null; }
    default void b(Object obj) {}
    default void c() {}
    default void d(byte[] bArr) {}
    default void e(Object obj, jl.g_2 reply) {}
    default void f() {}
    default int g() { return 0; }
    default Object get() { return null; }
    default void h(jn.b_2 disposable) {}
    default int i() { return 0; }
    default void k(Object obj) {}
    default Object n(String str) { return null; }
    default void onError(Throwable th) {}
    default void q(Exception exc) {}
    default void s() {}
}
