// Stand-in (compile only) for a library internal that MultiTypeAdapter names b_2;
// no registry serves it under this name. Only the members those kinds use.
package a6;

public class b_2 {
}
