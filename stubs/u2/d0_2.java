// Stand-in for DataStore's internal State under the shrunk name u2.d0_2 (internal to
// datastore-core, so not usable from outside): what a DataStore holds at one moment.
package u2;

public abstract class d0_2<T> {
}
