// Stand-in for the Qualcomm GAIA upgrade library (not served by any registry)'s chunk settings: the size of the data chunks an upgrade sends.
package upgrade;

public class ChunkSettings {
    public int chunkSize;
    public boolean enabled;
}
