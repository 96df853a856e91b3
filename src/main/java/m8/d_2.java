/*
 * Holds a Class together with a v7.m_2 value, both final.
 */
package m8;

import v7.m_2;

public final class d_2 {
    public final Class a;
    public final m_2 b;
    public d_2(Class cls, m_2 value) {
        this.a = cls;
        this.b = value;
    }
}
