// Stand-in for the Qualcomm GAIA library's transport client (not served by any registry): the link to the
// device; release closes it.
package client;

import java.io.Closeable;
import java.io.IOException;

import android.util.Log;

public class TransportClient {
    public final Closeable link;

    public TransportClient(Closeable link) {
        this.link = link;
    }

    public void release() {
        try {
            link.close();
        } catch (IOException e) {
            Log.w("TransportClient", "[release] " + e.getMessage());
        }
    }
}
