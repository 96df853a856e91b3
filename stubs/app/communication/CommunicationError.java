// Stand-in for the Qualcomm GAIA client library (not served by any registry):
// the RFCOMM communicator's error codes that the app's code names.
package app.communication;

public enum CommunicationError {
    INITIALISATION_FAILED,
    CONNECTION_LOST
}
