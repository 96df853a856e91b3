// Stand-in for the webview_flutter_android plugin's InstanceManager: the identifiers Dart uses for
// Android objects (identifiers: instance to id, weakInstances: id to weak reference,
// strongInstances: id to strong reference, weakReferencesToIdentifiers: weak reference to id). g keeps
// its shrunk name: which of the plugin's methods it stands for is not certain.
package io.flutter.plugins.webviewflutter;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public final class InstanceManager {
    public final WeakHashMap identifiers = new WeakHashMap();
    public final HashMap weakInstances = new HashMap();
    public final HashMap strongInstances = new HashMap();
    public final HashMap weakReferencesToIdentifiers = new HashMap();

    /** Adds an instance created on the Dart side under its identifier. */
    public void addDartCreatedInstance(Object instance, Long id) {
        WeakReference ref = new WeakReference(instance);
        identifiers.put(instance, id);
        weakInstances.put(id, ref);
        strongInstances.put(id, instance);
        weakReferencesToIdentifiers.put(ref, id);
    }

    /** The instance under id, or null once it is gone. */
    public Object getInstance(Long id) {
        WeakReference ref = (WeakReference) weakInstances.get(id);
        return ref == null ? null : ref.get();
    }

    /** Drops the weak entries whose instances were collected. */
    public void g() {
        for (Iterator it = weakInstances.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry) it.next();
            if (((WeakReference) entry.getValue()).get() == null) {
                weakReferencesToIdentifiers.remove(entry.getValue());
                it.remove();
            }
        }
    }
}
