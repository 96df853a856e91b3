// Stand-in for DataStore's internal Final state (shrunk u2.g_2): a = the error that closed the store.
package u2;

public final class g_2<T> extends d0_2<T> {
    public final Throwable a;

    public g_2(Throwable finalException) {
        a = finalException;
    }
}
