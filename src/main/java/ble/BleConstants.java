/*
 * Empty final class that declares no fields or methods.
 */
package ble;

public final class BleConstants {
}
