// Stand-in for media3's DefaultExtractorInput: a reader with a read position and a peek offset.
package extractor;

import datasource.DataReader;

public class StreamInput {
    public final DataReader reader;
    public final long length;
    public long position;
    public int peekPosition;

    public StreamInput(DataReader reader, long position, long length) {
        this.reader = reader;
        this.position = position;
        this.length = length;
    }
}
