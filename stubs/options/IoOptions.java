// Stand-in (compile only) for a library internal that ResourceHolder names IoOptions;
// no registry serves it under this name. Only the members those kinds use.
package options;

public class IoOptions {
}
