// Stand-in (compile only) for a library internal that ResourceHolder names CacheKey;
// no registry serves it under this name. Only the members those kinds use.
package keys;

public class CacheKey {
}
