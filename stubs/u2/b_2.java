// Stand-in for DataStore's internal Data state (shrunk u2.b_2): a = the current value.
package u2;

public final class b_2<T> extends d0_2<T> {
    public final T a;

    public b_2(T value) {
        a = value;
    }
}
