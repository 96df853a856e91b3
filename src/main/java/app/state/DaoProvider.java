package app.state;

/**
 * An event message: its type (100 for a WeChat pay response), result code and payload.
 */
public interface DaoProvider {
    int getType();

    int getCode();

    Object getPayload();
}
