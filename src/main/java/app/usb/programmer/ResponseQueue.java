// The worker of the BES USB link's responses: queue holds them until it takes them.
package app.usb.programmer;

import java.util.concurrent.LinkedBlockingQueue;

import app.usb.response.Response;

public class ResponseQueue {
    public final LinkedBlockingQueue<Response> queue = new LinkedBlockingQueue<>();
}
