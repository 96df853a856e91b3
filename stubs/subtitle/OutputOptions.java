// Stand-in (compile only) for a library internal that ResourceHolder names OutputOptions;
// no registry serves it under this name. Only the members those kinds use.
package subtitle;

public class OutputOptions {
}
