// Stand-in (compile only) for a library internal that MultiTypeAdapter names f1_2;
// no registry serves it under this name. Only the members those kinds use.
package p0;

public class f1_2 {
}
