// Stand-in for the BES OTA SDK's DFU info (the SDK is not served by any registry): the version tag
// and the code a data transfer is started with.
package events;

public final class ConnectionEvent {
    public String message;
    public int code;

    /** Starts from the defaults, an empty tag and code 0; the arguments are the shrunk default-argument marker and mask. */
    public ConnectionEvent(char marker, int defaultsMask) {
        this.message = "";
        this.code = 0;
    }
}
