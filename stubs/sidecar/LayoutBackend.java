// Stand-in for androidx.window's SidecarWindowBackend: the registered layout listeners.
package sidecar;

import java.util.concurrent.CopyOnWriteArrayList;

public class LayoutBackend {
    public final CopyOnWriteArrayList<LayoutListener> listeners = new CopyOnWriteArrayList<>();
}
