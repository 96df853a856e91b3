// Stand-in for an unserved library's value box: a value as a flow step receives it.
package app.flow;

public class Value {
    public final Object value;

    public Value(Object value) {
        this.value = value;
    }
}
