// Stand-in for the BES OTA SDK's packet codec (the SDK is not served by any registry): builds the
// requests of one OTA run and reads the device's replies. Its wire format comes with the SDK and
// is not known here, so no implementation is given; without one a run ends in error 2371.
package app.ota.usb;

public interface CodecBinding {
    byte[] versionRequest();

    byte[] configRequest();

    byte[] startPacket(int packetIndex);

    byte[] dataPacket(byte[] image, int packetIndex);

    byte[] confirmPacket();

    /** Whether packetIndex is past the last data packet of image. */
    boolean isDone(byte[] image, int packetIndex);

    /** Reads one reply and answers the next step's message id (2388 to 2393), or 0 for none. */
    int onReceive(byte[] reply);

    void reset();
}
