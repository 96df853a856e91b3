// Stand-in (compile only) for a library internal that MultiHandler names d_2;
// no registry serves it under this name. Only the members those kinds use.
package r9;

public class d_2 {
}
