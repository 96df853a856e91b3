package base;

/** Receives what the SP3 settings controller reports back. */
public interface DeviceCallback {
}
