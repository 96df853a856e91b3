package bluetooth.device;

/**
 * Errors reported for Bluetooth connections.
 */
public enum ConnectionError {
    /** The device was not found. */
    DEVICE_NOT_FOUND,

    /** Connection attempt failed. */
    CONNECTION_FAILED,

    /** An established connection was lost. */
    CONNECTION_LOST,

    /** The device is already connected. */
    ALREADY_CONNECTED,

    /** The device is not compatible. */
    DEVICE_NOT_COMPATIBLE,

    /** No transport was found. */
    NO_TRANSPORT_FOUND,

    /** An operation is already in progress. */
    IN_PROGRESS,

    /** Bluetooth is not available. */
    NO_BLUETOOTH,

    /** The operation timed out. */
    TIME_OUT,

    /** Device discovery failed. */
    DISCOVERY_FAILED,

    /** Reconnection timed out. */
    RECONNECTION_TIME_OUT,

    /** Location is not available. */
    NO_LOCATION,

    /** Required permissions are not granted. */
    NO_PERMISSIONS,

    /** The current state does not allow the operation. */
    INCORRECT_STATE,

    /** Pairing the device failed. */
    PAIRING_FAILED,

    /** Generic operation failure not covered by other errors. */
    OPERATION_FAILED,
}
