// One response read from the BES USB link, queued for the worker that handles it.
package app.usb.response;

public class Response {
    public final byte[] data;

    public Response(byte[] data) {
        this.data = data;
    }
}
