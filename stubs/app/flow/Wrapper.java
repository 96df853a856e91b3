// Stand-in for an unserved library's wrapped value, which interceptors unwrap into a Plain.
package app.flow;

public final class Wrapper extends Value {
    public Wrapper(Object value) {
        super(value);
    }
}
