// Stand-in (compile only) for a library internal that MultiTypeAdapter names h_2;
// no registry serves it under this name. Only the members those kinds use.
package eh;

public class h_2 {
}
