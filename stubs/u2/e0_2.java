// Stand-in for DataStore's internal UnInitialized state (shrunk u2.e0_2): nothing read yet.
package u2;

public final class e0_2<T> extends d0_2<T> {
}
