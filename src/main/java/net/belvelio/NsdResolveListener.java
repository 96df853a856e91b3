/*
 * Turns a resolved NsdServiceInfo into a map for the Flutter side and posts it to the owner's
 * main-thread handler. A resolve failure becomes a resolve_failed event carrying the service name
 * and the error code.
 */
package net.belvelio;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import app.camera.bridge.DispatchRunnable;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

public final class NsdResolveListener implements NsdManager.ResolveListener {
    public final MdnsDiscoveryPlugin owner;

    public NsdResolveListener(MdnsDiscoveryPlugin owner) {
        this.owner = owner;
    }

    @Override
    public final void onResolveFailed(NsdServiceInfo nsdServiceInfo, int errorCode) {
        String message = "\u89e3\u6790 " + nsdServiceInfo.getServiceName() + " \u5931\u8d25\uff0c\u9519\u8bef\u7801: " + errorCode;
        this.owner.sendEvent("resolve_failed", message);
    }

    @Override
    public final void onServiceResolved(NsdServiceInfo nsdServiceInfo) {
        // Keys are deviceName, ip, port, hostName, txtRecords and mac. A missing name or host
        // becomes "" instead of null.
        HashMap<String, Object> deviceMap = new HashMap<>();
        String serviceName = nsdServiceInfo.getServiceName() != null
                ? nsdServiceInfo.getServiceName() : "";
        deviceMap.put("deviceName", serviceName);
        InetAddress host = nsdServiceInfo.getHost();
        String address = host != null ? host.getHostAddress() : "";
        deviceMap.put("ip", address);
        deviceMap.put("port", nsdServiceInfo.getPort());
        InetAddress host2 = nsdServiceInfo.getHost();
        // InetAddress.getHostName may do a reverse lookup when the address has no stored name.
        String hostName = host2 != null ? host2.getHostName() : "";
        deviceMap.put("hostName", hostName);
        Map<String, byte[]> attributes = nsdServiceInfo.getAttributes();
        HashMap<String, String> txtRecords = new HashMap<>();
        if (attributes != null) {
            for (Map.Entry<String, byte[]> entry : attributes.entrySet()) {
                try {
                    String key = entry.getKey();
                    // Each TXT value is decoded as UTF-8. An entry that fails to decode, for
                    // example one with a null byte array, is stored as an empty string.
                    String value = new String(entry.getValue(), "UTF-8");
                    txtRecords.put(key, value);
                } catch (Exception e) {
                    txtRecords.put(entry.getKey(), "");
                }
            }
        }
        deviceMap.put("txtRecords", txtRecords);
        // The lowercase key is tried first, then uppercase. For example, only "MAC=aa:bb" gives
        // "aa:bb", while other casings such as "Mac" are not found and give "".
        String mac = txtRecords.getOrDefault("mac", "");
        if (mac.isEmpty()) {
            mac = txtRecords.getOrDefault("MAC", "");
        }
        deviceMap.put("mac", mac);
        owner.handler.post(new DispatchRunnable(this, 27, deviceMap));
    }
}
