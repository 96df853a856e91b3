package wifiscan;

/** One network of a device's Wi-Fi scan as sent to the Dart side on "wifi/update_scan_wifi". */
public class WifiScanResult {
    public String ssid;
    public int signalLevel;
    public boolean encrypted;
    public String band;
}
