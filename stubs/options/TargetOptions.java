// Stand-in (compile only) for a library internal that ResourceHolder names TargetOptions;
// no registry serves it under this name. Only the members those kinds use.
package options;

public class TargetOptions {
}
