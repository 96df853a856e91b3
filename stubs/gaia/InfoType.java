// Stand-in for the Qualcomm GAIA client's device information types (the GAIA library is not served).
package gaia;

public enum InfoType {
    GAIA_VERSION,
    APPLICATION_VERSION,
    SERIAL_NUMBER,
    VARIANT_NAME
}
