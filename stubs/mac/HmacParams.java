// Stand-in (compile only) for a library internal that SharedAdapter names HmacParams;
// no registry serves it under this name. Only the members those kinds use.
package mac;

public class HmacParams {
    public Object keySizeBytes;
    public Object variant;
}
