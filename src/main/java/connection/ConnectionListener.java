package connection;

/**
 * Told about a device link: connect and disconnect, reset, level changes, text and messages
 * (errors) from the device.
 */
public interface ConnectionListener {
    void onMessage(bluetooth.events.OtaError message);

    void onConnected();

    void onReset();

    void onLevel(float level, int index);

    void onDisconnected();

    void onText(String text, boolean flag);
}
