/*
 * Receives NsdManager discovery callbacks and feeds the results back to an MdnsDiscoveryPlugin.
 * Found services are resolved with a fresh NsdResolveListener, and lost ones are posted to the
 * owner's main-thread handler. A failed start resets the owner's state and sends a start_failed
 * event; the stop and started callbacks do nothing.
 */
package net.belvelio;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import app.camera.bridge.DispatchRunnable;

public final class NsdDiscoveryListener implements NsdManager.DiscoveryListener {
    public final MdnsDiscoveryPlugin owner;

    public NsdDiscoveryListener(MdnsDiscoveryPlugin owner) {
        this.owner = owner;
    }

    @Override
    public final void onStartDiscoveryFailed(String serviceType, int errorCode) {
        // Resets the same flag and locks as stopDiscovery, but leaves the owner's listener and
        // pending start as they are.
        owner.discovering.set(false);
        owner.releaseLocks();
        // The message is a fixed text followed by the numeric error code.
        owner.sendEvent(
                "start_failed", "\u542f\u52a8\u53d1\u73b0\u5931\u8d25\uff0c\u9519\u8bef\u7801: " + errorCode);
    }

    @Override
    public final void onStopDiscoveryFailed(String s, int i) {}

    @Override
    public final void onDiscoveryStarted(String serviceType) {}

    @Override
    public final void onDiscoveryStopped(String serviceType) {}

    @Override
    public final void onServiceFound(NsdServiceInfo nsdServiceInfo) {
        // Ignores results after a stop or detach, when discovering is false or the manager is
        // gone.
        if (owner.nsdManager == null || !owner.discovering.get()) {
            return;
        }
        // A new resolve listener is made for each found service.
        owner.nsdManager.resolveService(nsdServiceInfo, new NsdResolveListener(owner));
    }

    @Override
    public final void onServiceLost(NsdServiceInfo nsdServiceInfo) {
        // Posted so the owner's main thread handles the lost service.
        owner.handler.post(new DispatchRunnable(this, 26, nsdServiceInfo));
    }
}
