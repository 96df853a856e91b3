// Stand-in (compile only) for a library internal that MultiTypeAdapter names n0_2;
// no registry serves it under this name. Only the members those kinds use.
package j0;

public class n0_2 {
}
