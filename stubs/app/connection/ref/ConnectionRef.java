// Stand-in for the Qualcomm GAIA client library (not served by any registry): a connect timeout
// that holds its connection weakly.
package app.connection.ref;

import java.lang.ref.WeakReference;

public final class ConnectionRef {
    public final WeakReference ref;

    public ConnectionRef(Object connection) {
        this.ref = new WeakReference<>(connection);
    }
}
