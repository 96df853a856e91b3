// Stand-in for the Qualcomm GAIA upgrade library (not served by any registry)'s data channel: the largest chunk it sends at once.
package channel;

public class DataChannel {
    public int maxChunkSize;
}
