// Stand-in (compile only) for a library internal that MultiTypeAdapter names x_2;
// no registry serves it under this name. Only the members those kinds use.
package j0;

public class x_2 {
}
