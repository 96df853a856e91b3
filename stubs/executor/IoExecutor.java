// Stand-in (compile only) for a library internal that ResourceHolder names IoExecutor;
// no registry serves it under this name. Only the members those kinds use.
package executor;

public class IoExecutor {
}
