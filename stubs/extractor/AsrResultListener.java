// Stand-in (compile only) for a library internal that SharedAdapter names AsrResultListener;
// no registry serves it under this name. Only the members those kinds use.
package extractor;

public class AsrResultListener {
    public <T> T getSniffFailureDetails() { return null; }
    public <T> T init(Object a0) { return null; }
    public <T> T sniff(Object a0) { return null; }
}
