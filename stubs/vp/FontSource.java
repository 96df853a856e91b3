// Stand-in (compile only) for a library internal that AppHostApi names FontSource;
// no registry serves it under this name. Only the members those kinds use.
package vp;

public class FontSource {
}
