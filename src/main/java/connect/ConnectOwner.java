package connect;

/**
 * Owner of an SPP connect request: initializes the device once the link is up.
 */
public interface ConnectOwner {
    /** Returns false when the device could not be initialized. */
    boolean tryInitialize(Object target);
}
