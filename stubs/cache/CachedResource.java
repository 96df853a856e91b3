// Stand-in (compile only) for a library internal that ResourceHolder names CachedResource;
// no registry serves it under this name. Only the members those kinds use.
package cache;

public class CachedResource {
}
