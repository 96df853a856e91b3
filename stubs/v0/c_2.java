// Stand-in (compile only) for a library internal that MultiTypeAdapter names c_2;
// no registry serves it under this name. Only the members those kinds use.
package v0;

public class c_2 extends RuntimeException {
}
