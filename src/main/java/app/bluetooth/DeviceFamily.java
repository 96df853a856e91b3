/*
 * Groups product types for the isGaia and isUniversal checks.
 */
package app.bluetooth;

public enum DeviceFamily {
    GAIA,
    UNIVERSAL,
    OTHER
}
