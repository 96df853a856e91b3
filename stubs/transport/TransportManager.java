// Stand-in for the Qualcomm GAIA library's transport manager (not served by any registry): holds the
// connection to the device.
package transport;

import connection.ConnectionHolder;

public final class TransportManager {
    public final Object connection = new ConnectionHolder();
}
