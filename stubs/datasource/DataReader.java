// Stand-in for media3's DataReader: reads bytes from an open source; -1 at the end.
package datasource;

import java.io.IOException;

public interface DataReader {
    int read(byte[] buffer, int offset, int length) throws IOException;
}
