// Stand-in for an unserved library's value boxing: wrap gives the plain form of a value.
package app.adapter;

import app.flow.Plain;

public final class FlowAdapter {
    private FlowAdapter() {
    }

    public static Object wrap(Object value) {
        return new Plain(value);
    }
}
