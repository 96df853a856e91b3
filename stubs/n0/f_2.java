// Stand-in (compile only) for a library internal that MultiTypeAdapter names f_2;
// no registry serves it under this name. Only the members those kinds use.
package n0;

public class f_2 {
}
