// Stand-in for the Bluetooth scan plugin's scan session: it accepts results for its current slot only
// and hands found devices to its sink.
package scan;

import app.dispatch3.BluetoothScanCallback;

public class ScanSession {
    public BluetoothScanCallback sink;
    public int currentSlot;

    public void prepare() {
    }

    public boolean accepts(int slot) {
        return slot == currentSlot;
    }
}
