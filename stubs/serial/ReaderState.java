// Stand-in for usb-serial-for-android's SerialInputOutputManager.State (not on Maven Central).
package serial;

public enum ReaderState {
    STOPPED, RUNNING, STOPPING
}
