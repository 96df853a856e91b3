// Stand-in for the Qualcomm GAIA client library (not served by any registry):
// what the communicator reports its errors to.
package app.connection;

import app.communication.CommunicationError;

public interface CommunicationListener {
    void onError(CommunicationError error);
}
