// Stand-in (compile only) for a library internal that SharedAdapter names Priority;
// no registry serves it under this name. Only the members those kinds use.
package transport;

public class Priority {
}
