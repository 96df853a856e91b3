// Stand-in for the Qualcomm GAIA library's connection holder (not served by any registry): the transport
// client of the current connection, null while none is connected.
package connection;

import client.TransportClient;

public final class ConnectionHolder {
    public volatile TransportClient client;
}
