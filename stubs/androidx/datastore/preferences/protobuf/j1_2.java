// Stand-in (compile only) for a library internal that AppUtils, MultiTypeAdapter names j1_2;
// no registry serves it under this name. Only the members those kinds use.
package androidx.datastore.preferences.protobuf;

public class j1_2 extends RuntimeException {
    public j1_2(Object a0) {}
    public j1_2(Object a0, Object a1) {}
    public j1_2() {}
}
