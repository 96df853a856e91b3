// Stand-in (compile only) for a library internal that SharedAdapter names KeyValuePair;
// no registry serves it under this name. Only the members those kinds use.
package pairs;

public class KeyValuePair {
}
