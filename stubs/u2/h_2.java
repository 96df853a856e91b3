// Stand-in for DataStore's internal ReadException state (shrunk u2.h_2): a = why reading failed.
package u2;

public final class h_2<T> extends d0_2<T> {
    public final Throwable a;

    public h_2(Throwable cause) {
        a = cause;
    }
}
