// Stand-in for a pending scan-result delivery of the Bluetooth scan plugin: the session it belongs to,
// its slot and the signal strength found.
package scan;

public class ScanRequest {
    public ScanSession session;
    public int slot;
    public int rssi;
}
