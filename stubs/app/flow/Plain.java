// Stand-in for an unserved library's plain (unwrapped) value.
package app.flow;

public final class Plain extends Value {
    public Plain(Object value) {
        super(value);
    }
}
