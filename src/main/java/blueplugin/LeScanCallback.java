/*
 * Passes every device from an LE scan to the owning NativeBleScanner, which keeps only the first
 * one whose MAC matches. A failed scan only clears the scanner's scanning flag.
 */
package blueplugin;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import ble.NativeBleScanner;

import java.util.List;

/**
 * LE scan callback of a NativeBleScanner: hands every result's device to the scanner.
 */
public final class LeScanCallback extends ScanCallback {
    public final NativeBleScanner scanner;

    public LeScanCallback(NativeBleScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        scanner.onDevice(result.getDevice());
    }

    @Override
    public void onBatchScanResults(List<ScanResult> results) {
        // Batched results take the same per-device path in list order, so after the first match
        // the rest are ignored.
        for (ScanResult result : results) scanner.onDevice(result.getDevice());
    }

    @Override
    public void onScanFailed(int errorCode) {
        // With the flag cleared, a later stopScan skips the platform stop call.
        scanner.scanning = false;
    }
}
