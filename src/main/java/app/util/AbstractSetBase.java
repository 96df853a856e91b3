/*
 * Gives a set base class value equality and an element-based hash code, so sets with the same
 * members compare equal whatever their concrete classes.
 */
package app.util;

import java.util.Iterator;
import java.util.Set;

public abstract class AbstractSetBase extends AbstractCollectionBase implements Set {
    public transient LogRegistry cachedView;

    public final boolean equals(Object obj) {
        if (obj != this) {
            if (obj == this) {
                return true;
            }
            if (obj instanceof Set) {
                Set othOnserve = (Set) obj;
                try {
                    // Equal sizes plus containment in one direction decide equality; a
                    // NullPointerException or ClassCastException thrown during the check counts as
                    // unequal.
                    if (size() == othOnserve.size() && containsAll(othOnserve)) {
                        return true;
                    }
                } catch (NullPointerException unused) {
                } catch (ClassCastException unused2) {
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int h = 0;
        Iterator iterator = iterator();
        while (iterator.hasNext()) {
            Object obj = iterator.next();
            // Null elements add 0, the sum wraps on int overflow, and iteration order cannot
            // change the result.
            h += obj != null ? obj.hashCode() : 0;
        }
        return h;
    }
}
