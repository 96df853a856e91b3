// Stand-in (compile only) for a library internal that MultiHandler names c_2;
// no registry serves it under this name. Only the members those kinds use.
package xf;

public class c_2 extends RuntimeException {
}
