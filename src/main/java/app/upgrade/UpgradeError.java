/*
 * Six categories of upgrade failure, as plain constants without fields or messages.
 */
package app.upgrade;

public enum UpgradeError {
    GAIA_INITIALISATION_ERROR,

    PACKET_ERROR,

    UPGRADE_PROCESS_ERROR,

    RECONNECTION_ERROR,

    FILE_ERROR,

    GAIA_RESPONSE_ERROR
}
