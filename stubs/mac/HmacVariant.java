// Stand-in (compile only) for a library internal that SharedAdapter names HmacVariant;
// no registry serves it under this name. Only the members those kinds use.
package mac;

public class HmacVariant {
}
