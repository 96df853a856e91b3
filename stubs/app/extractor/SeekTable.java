// Stand-in (compile only) for a library internal that CallbackAdapter names SeekTable;
// no registry serves it under this name. Only the members those kinds use.
package app.extractor;

public class SeekTable {
    public int sampleCount;
    public int timescale;
}
