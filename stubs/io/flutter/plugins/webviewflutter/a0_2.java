// Stand-in for the webview_flutter_android plugin's InstanceManager (shrunk name a0_2): the
// identifiers Dart uses for Android objects. a: instance to id, b: id to weak reference,
// c: id to strong reference, e: weak reference to id.
package io.flutter.plugins.webviewflutter;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public final class a0_2 {
    public final WeakHashMap a = new WeakHashMap();
    public final HashMap b = new HashMap();
    public final HashMap c = new HashMap();
    public final HashMap e = new HashMap();

    /** Adds an instance created on the Dart side under its identifier. */
    public void a(Long id, Object instance) {
        WeakReference ref = new WeakReference(instance);
        a.put(instance, id);
        b.put(id, ref);
        c.put(id, instance);
        e.put(ref, id);
    }

    /** The instance under id, or null once it is gone. */
    public Object f(Long id) {
        WeakReference ref = (WeakReference) b.get(id);
        return ref == null ? null : ref.get();
    }

    /** Drops the weak entries whose instances were collected. */
    public void g() {
        for (Iterator it = b.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry) it.next();
            if (((WeakReference) entry.getValue()).get() == null) {
                e.remove(entry.getValue());
                it.remove();
            }
        }
    }
}
