/*
 * Holds two Class values together with a v7.l_2 value, all three final.
 */
package m8;

import v7.l_2;

public final class c_2 {
    public final Class a;
    public final Class b;
    public final l_2 c;
    public c_2(Class cls, Class cls2, l_2 value) {
        this.a = cls;
        this.b = cls2;
        this.c = value;
    }
}
