// Stand-in for the Qualcomm GAIA library's transport provider (not served by any registry): the one
// TransportManager of the process.
package core;

import transport.TransportManager;

public final class TransportProvider {
    private static final TransportManager MANAGER = new TransportManager();

    private TransportProvider() {
    }

    public static TransportManager getTransportManager() {
        return MANAGER;
    }
}
