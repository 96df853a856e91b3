// Stand-in (compile only) for a library internal that SharedAdapter names FetchTarget;
// no registry serves it under this name. Only the members those kinds use.
package picker;

public class FetchTarget {
}
