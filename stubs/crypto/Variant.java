// Stand-in (compile only) for a library internal that ResourceHolder names Variant;
// no registry serves it under this name. Only the members those kinds use.
package crypto;

public class Variant {
}
