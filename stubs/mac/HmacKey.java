// Stand-in (compile only) for a library internal that SharedAdapter names HmacKey;
// no registry serves it under this name. Only the members those kinds use.
package mac;

public class HmacKey {
    public HmacKey(Object a0, Object a1) {}
    public HmacKey() {}
}
