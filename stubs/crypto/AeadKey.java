// Stand-in (compile only) for a library internal that ResourceHolder names AeadKey;
// no registry serves it under this name. Only the members those kinds use.
package crypto;

public class AeadKey {
}
