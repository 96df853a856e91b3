// Stand-in for the Qualcomm GAIA client's Reason: why a request failed (the GAIA library is not served).
package gaia;

public enum ErrorReason {
    NOT_SUPPORTED,
    NO_RESPONSE,
    DISCONNECTED,
    UNKNOWN
}
