// Stand-in for Glide 4's RecyclableBufferedInputStream: a buffered stream whose buffer is
// borrowed from an ArrayPool and handed back by release().
package imagereader;

import java.io.BufferedInputStream;
import java.io.InputStream;

public class PooledInputStream extends BufferedInputStream {
    private final ArrayPool pool;

    public PooledInputStream(InputStream in, ArrayPool pool) {
        super(in, 1);
        this.pool = pool;
        this.buf = pool.get(64 * 1024);
    }

    public synchronized void release() {
        if (buf != null) {
            pool.put(buf);
            buf = null;
        }
    }
}
