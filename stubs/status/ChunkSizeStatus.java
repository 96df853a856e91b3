// Stand-in for the Qualcomm GAIA upgrade library (not served by any registry)'s chunk-size event types: the size the device accepts, and the size now used.
package status;

public enum ChunkSizeStatus {
    AVAILABLE,
    SET
}
