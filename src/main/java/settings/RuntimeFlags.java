package settings;

/** A flag the host sets at run time (BluetoothHostHandler opcode 4). */
public final class RuntimeFlags {
    public static volatile Boolean enabled;
}
