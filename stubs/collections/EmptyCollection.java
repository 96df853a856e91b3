// Stand-in (compile only) for a library internal that AppUtils names EmptyCollection;
// no registry serves it under this name. Only the members those kinds use.
package collections;

public class EmptyCollection {
}
