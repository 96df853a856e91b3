/*
 * Holds one static z_2 built from Object.class types with a single l_2 entry, plus a per-instance
 * e_2 and an AtomicReference that starts empty.
 */
package m8;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import l1.e_2;

import x7.l_2;
import x7.z_2;

public final class b_2 {
    public static final z_2 c = new z_2(
        Object.class, 
        Object.class, 
        Object.class, 
        Collections.singletonList(new l_2(Object.class, Object.class, Object.class, Collections.emptyList(), new j8.c_2(0), null)), 
        null
    );
    public final e_2 a = new e_2();
    public final AtomicReference b = new AtomicReference();
}
