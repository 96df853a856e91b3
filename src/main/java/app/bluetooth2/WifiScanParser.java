package app.bluetooth2;

import android.net.wifi.ScanResult;

import ble.client.SystemEventReceiver;
import maps.MapBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns Wi-Fi scan results into one entry per non-empty SSID.
 */
public abstract class WifiScanParser {
    /**
     * Null input gives an empty list. The LinkedHashMap keeps SSIDs in first-seen order, with one
     * entry per SSID.
     */
    public static ArrayList parseScanResults(List results) {
        final Map<String, Map<String, Object>> unique = new LinkedHashMap<>();
        
        if (results == null) return new ArrayList<>();

        for (ScanResult res : (List<ScanResult>) results) {
            String ssid = res.SSID != null ? res.SSID : "";
            // Null and empty SSIDs are skipped.
            if (ssid.isEmpty()) continue;

            HashMap<String, Object> item = MapBuilder.hashMapOf("ssid", ssid);
            
            // Map the RSSI to a signal level from 0 to 4
            int rssi = res.level;
            int signalLevel = 0;
            // The thresholds are strict. For example, -55 dBm gives level 3 and -54 gives 4, and
            // anything at or below -85 stays 0.
            if (rssi > -55) signalLevel = 4;
            else if (rssi > -65) signalLevel = 3;
            else if (rssi > -75) signalLevel = 2;
            else if (rssi > -85) signalLevel = 1;
            
            item.put("signalLevel", signalLevel);

            // Any WEP, WPA, SAE or EAP capability counts as encrypted
            String cap = res.capabilities;
            boolean secured = cap != null && !cap.isEmpty() &&
                    (cap.contains("WEP") || cap.contains("WPA") || 
                     cap.contains("SAE") || cap.contains("EAP"));
            item.put("encrypted", secured);

            // Frequencies from 4900 MHz up are reported as 5GHz
            item.put("band", res.frequency >= 4900 ? "5GHz" : "2.4GHz");

            // Deduplicate by keeping the one with the highest signal
            Map<String, Object> existing = unique.get(ssid);
            int existingLevel = existing != null ? (int) existing.get("signalLevel") : -1;
            
            // On a tie the earlier result stays, so that access point's band and encrypted flag
            // are the ones kept.
            if (existing == null || signalLevel > existingLevel) {
                unique.put(ssid, item);
            }
        }
        
        return new ArrayList<>(unique.values());
    }

    public static SystemEventReceiver helper;
}
