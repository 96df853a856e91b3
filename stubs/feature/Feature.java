// Stand-in (compile only) for a library internal that AppUtils names Feature;
// no registry serves it under this name. Only the members those kinds use.
package feature;

public class Feature {
}
