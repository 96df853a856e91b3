/*
 * Holds a Class together with a v7.d_2 value; both fields are final.
 */
package m8;

public final class a_2 {
    public final Class a;
    public final v7.d_2 b;
    public a_2(Class cls, v7.d_2 value) {
        this.a = cls;
        this.b = value;
    }
}
